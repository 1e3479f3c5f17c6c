package app.table;

import app.geom.Vector2;

/** An end of an edge: an offset from the centre of the end node. */
public class Port implements EdgeLabelItem {
  private final EdgeRenderer owner;
  private final boolean source;
  private double dx, dy;

  Port(EdgeRenderer owner, boolean source) {
    this.owner = owner;
    this.source = source;
  }

  public EdgeRenderer owner() {
    return owner;
  }

  /** The offset from the end node's centre, as a copy. */
  Vector2 offset() {
    return new Vector2(dx, dy);
  }

  /** Sets the offset from the end node's centre. */
  public void setLocation(double dx, double dy) {
    this.dx = dx;
    this.dy = dy;
  }

  private Bounds node() {
    return source ? owner.getSourceBounds() : owner.getTargetBounds();
  }

  /** The absolute position. */
  public Vector2 position() {
    Bounds b = node();
    return new Vector2(getX(b), getY(b));
  }

  /** The position for the given end-node bounds: their centre plus the offset. */
  public double getX(Bounds b) {
    return b.centerX() + dx;
  }

  public double getY(Bounds b) {
    return b.centerY() + dy;
  }

  public boolean contains(double x, double y) {
    Vector2 p = position();
    return Math.abs(x - p.x) <= NodeLabelItem.HANDLE && Math.abs(y - p.y) <= NodeLabelItem.HANDLE;
  }
}
