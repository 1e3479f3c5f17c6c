package app.geom;

/** A position handed to a label model: where the label currently is. */
public class Coordinate extends Vector2 {
  public Coordinate(double x, double y) {
    super(x, y);
  }
}
