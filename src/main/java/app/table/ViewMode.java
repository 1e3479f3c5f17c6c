package app.table;

import java.awt.event.MouseEvent;

/** An input mode that follows mouse moves: mouseMoved(x, y) gets world coordinates. */
public class ViewMode extends InputMode {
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
}
