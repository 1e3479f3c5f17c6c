package app.table;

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
}
