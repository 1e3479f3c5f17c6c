package app.table;

import app.geom.Anchor;
import app.geom.Coordinate;

/**
 * A label of a node, also used as a node port: a text box placed relative to the owner's centre.
 */
public class PortItem extends Label implements NodeLabel, NodePort, Cloneable {
  private Bounds owner;
  private BendKey key;

  public PortItem() {
  }

  public void setOwner(Bounds owner) {
    this.owner = owner;
  }

  double refX() {
    return owner == null ? 0 : owner.centerX();
  }

  double refY() {
    return owner == null ? 0 : owner.centerY();
  }

  Anchor resolve(Coordinate at) {
    return owner == null ? new Anchor(at.x, at.y) : resolver().resolve(at, owner, data());
  }

  public void setText(String text) {
    super.setText(text);
    if (owner != null) {
      owner.setLabelChanged(this);
    }
  }

  /** Selects this item as a port of the owner's graph. */
  public void setSelected(boolean selected) {
    GraphData g = owner == null ? null : owner.getModel();
    if (g != null) {
      g.setSelected((NodePort) this, selected);
    }
  }

  /** The hit key of this label, one per label. */
  BendKey key() {
    if (key == null) {
      key = new BendKey(this);
    }
    return key;
  }

  public Object clone() {
    try {
      PortItem c = (PortItem) super.clone();
      c.key = null;
      return c;
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e);
    }
  }
}
