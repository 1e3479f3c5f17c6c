package app.layout;

import app.geom.Vector2;

/** The path of an edge: bend points (absolute) and end points (relative to the end node centres). */
public interface EdgeLayout {
  int pointCount();

  Vector2 pointAt(int index);

  Vector2 sourcePoint();

  Vector2 targetPoint();
}
