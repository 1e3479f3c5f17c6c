/*
 * Animates a canvas from its current zoom and centre to targets: start stores the targets,
 * initialize captures the current values into interpolators, setProgress applies each step, and
 * finish ends the canvas update.
 */
package app.table;

import app.anim.Animation;
import java.awt.geom.Point2D;

/** Moves a canvas's zoom and centre from their values at initialize to target ones. */
final class ViewportAnimation implements Animation {
  private final Canvas canvas;
  private double zoom;
  private Point2D center;
  private long duration;
  private LerpValue z, x, y;

  ViewportAnimation(Canvas canvas) {
    this.canvas = canvas;
  }

  Animation start(double zoom, Point2D center, long duration) {
    this.zoom = zoom;
    this.center = center;
    this.duration = duration;
    return this;
  }

  /**
   * Start values are read here rather than in start, so the motion begins wherever the canvas is
   * when it runs.
   */
  public void initialize() {
    Point2D c = canvas.getCenter();
    z = new LerpValue(canvas.getZoom(), zoom);
    x = new LerpValue(c.getX(), center.getX());
    y = new LerpValue(c.getY(), center.getY());
  }

  public void setProgress(double t) {
    z.setT(t);
    x.setT(t);
    y.setT(t);
    canvas.setZoom(z.getValue());
    canvas.setCenter(x.getValue(), y.getValue());
  }

  public void finish() {
    canvas.endUpdate();
  }

  public long getDuration() {
    return duration;
  }
}
