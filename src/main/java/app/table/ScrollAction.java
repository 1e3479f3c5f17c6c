package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

/**
 * Scrolls a view on each timer tick: the centre moves by the velocity (world units a second) times
 * the time since the last tick.
 */
public class ScrollAction implements ActionListener {
  private Canvas view;
  private double vx, vy;
  private long last;

  /** x and y are the world point the scroll starts at. */
  public ScrollAction(Canvas view, double x, double y) {
    reset(view, x, y);
  }

  public void reset(Canvas view, double x, double y) {
    this.view = view;
  }

  /** Makes the next tick count its time from now. */
  public void restart() {
    last = System.currentTimeMillis();
  }

  public void setVelocity(double vx, double vy) {
    this.vx = vx;
    this.vy = vy;
  }

  /** Stops scrolling: the velocity drops to 0. */
  public void finish() {
    vx = vy = 0;
  }

  public void actionPerformed(ActionEvent e) {
    if (view == null) {
      return;
    }
    long now = System.currentTimeMillis();
    double dt = (now - last) / 1000.0;
    last = now;
    Point2D c = view.getCenter();
    view.setCenter(c.getX() + vx * dt, c.getY() + vy * dt);
    view.endUpdate();
  }
}
