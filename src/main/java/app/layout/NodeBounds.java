package app.layout;

/** The box of a node: upper-left corner and size. */
public interface NodeBounds {
  double getX();

  double getY();

  double getWidth();

  double getHeight();
}
