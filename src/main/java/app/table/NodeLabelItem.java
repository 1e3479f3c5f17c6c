package app.table;

import app.geom.Vector2;
import app.graph.NodeRef;

/** A bend of an edge, at an absolute point. Instances last while the bend does (map keys). */
public class NodeLabelItem implements Bend, Segment {
  /** Half the side of the square a bend is hit in. */
  static final double HANDLE = 3;

  final EdgeRenderer owner;
  private double x, y;

  NodeLabelItem(EdgeRenderer owner, double x, double y) {
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  public double x() {
    return x;
  }

  public double y() {
    return y;
  }

  public Vector2 location() {
    return new Vector2(x, y);
  }

  public void moveBy(double dx, double dy) {
    x += dx;
    y += dy;
  }

  /** The edge of this bend. */
  public NodeRef edge() {
    return owner.edge();
  }

  public boolean contains(double px, double py) {
    return Math.abs(px - x) <= HANDLE && Math.abs(py - y) <= HANDLE;
  }

  /** Whether the bend lies in the rectangle. */
  public boolean intersects(double rx, double ry, double rw, double rh) {
    return x >= rx && x <= rx + rw && y >= ry && y <= ry + rh;
  }

  public void setSelected(boolean selected) {
    GraphData g = owner.getModel();
    if (g != null) {
      g.setSelected((Bend) this, selected);
    }
  }
}
