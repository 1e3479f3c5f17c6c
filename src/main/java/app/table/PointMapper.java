package app.table;

import app.geom.Vector2;

/** Maps two points to a Lerpable point between them. */
final class PointMapper {
  Object map(Vector2 start, Vector2 end) {
    return new Blend(start, end);
  }

  /** The blended point; apply moves it. */
  static final class Blend extends Vector2 implements Lerpable {
    private final Vector2 start;
    private final Vector2 end;

    Blend(Vector2 start, Vector2 end) {
      super(start.x, start.y);
      this.start = start;
      this.end = end;
    }

    public void apply(double w0, double w1) {
      x = w0 * start.x + w1 * end.x;
      y = w0 * start.y + w1 * end.y;
    }
  }
}
