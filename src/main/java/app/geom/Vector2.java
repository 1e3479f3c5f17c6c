package app.geom;

/** A 2D point or vector. */
public class Vector2 {
  public double x, y;

  public Vector2(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double x() {
    return x;
  }

  public double y() {
    return y;
  }
}
