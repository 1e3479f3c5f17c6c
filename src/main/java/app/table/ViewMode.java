package app.table;

import java.awt.event.MouseEvent;

/** An input mode that follows mouse moves: mouseMoved(x, y) gets world coordinates. */
public class ViewMode extends InputMode {
  /** The items under the mouse, as the last updateHits gave them. */
  protected HitSelector hits;

  public ViewMode() {
  }

  public void mouseMoved(MouseEvent e) {
    super.mouseMoved(e);
    if (child == null) {
      mouseMoved(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
    }
  }

  /** Hook for a move to world point (x, y). */
  public void mouseMoved(double x, double y) {
  }

  public void updateHits(HitSelector hits) {
    this.hits = hits;
  }
}
