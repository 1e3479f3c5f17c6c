package app.geom;

/** Plane geometry helpers. */
public final class Geometry {
  private Geometry() {
  }

  /** Projects p onto the line through a and b; returns a if a equals b. */
  public static Vector2 project(double px, double py, double ax, double ay, double bx, double by) {
    double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
    if (len == 0) {
      return new Vector2(ax, ay);
    }
    double t = ((px - ax) * dx + (py - ay) * dy) / len;
    return new Vector2(ax + t * dx, ay + t * dy);
  }
}
