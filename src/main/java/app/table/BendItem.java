package app.table;

import app.geom.Anchor;
import app.geom.Coordinate;

/** A label of an edge, placed relative to the middle of the edge path. */
public class BendItem extends Label implements EdgeLabel {
  EdgeRenderer owner;

  public BendItem() {
  }

  double refX() {
    return owner == null ? 0 : owner.middle().x;
  }

  double refY() {
    return owner == null ? 0 : owner.middle().y;
  }

  Anchor resolve(Coordinate at) {
    return owner == null ? new Anchor(at.x, at.y)
        : resolver().resolve(at, owner, owner.getSourceBounds(), owner.getTargetBounds(), data());
  }
}
