package app.geom;

/** The point a label is anchored at; equal when the coordinates are. */
public class Anchor extends Vector2 {
  public Anchor(double x, double y) {
    super(x, y);
  }

  public boolean equals(Object o) {
    return o instanceof Anchor && ((Anchor) o).x == x && ((Anchor) o).y == y;
  }

  public int hashCode() {
    return Double.hashCode(x) * 31 + Double.hashCode(y);
  }
}
