package app.layout;

import app.geom.Vector2;

/** The path of an edge: its bends (absolute) and its ends (relative to the end node's centre). */
public interface EdgeLayout {
  int pointCount();

  Vector2 pointAt(int index);

  Vector2 sourcePoint();

  Vector2 targetPoint();
}
