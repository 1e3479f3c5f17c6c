package app.layout.order;

import app.graph.NodeRef;
import app.layout.PortHint;

import java.util.Collection;

/**
 * The stored segment data. The constructor takes the source end first; unreversed, the source end is
 * the tail and the target end the head, and reversed swaps them. The owner is the node at the head.
 */
class SegmentInfo implements SegmentData
{
  private final NodeRef edge;
  private final Object tag;
  private final PortHint sourceHint;
  private final Collection sourceItems;
  private final PortHint targetHint;
  private final Collection targetItems;
  private boolean reversed;
  private boolean baseMarked;

  SegmentInfo(NodeRef edge, Object tag, PortHint sourceHint, Collection sourceItems, PortHint targetHint,
    Collection targetItems)
  {
    this.edge = edge;
    this.tag = tag;
    this.sourceHint = sourceHint;
    this.sourceItems = sourceItems;
    this.targetHint = targetHint;
    this.targetItems = targetItems;
  }

  public NodeRef getEdge() {
    return this.edge;
  }

  public Object getRawValue() {
    return this.tag;
  }

  public PortHint getHead() {
    return this.reversed ? this.sourceHint : this.targetHint;
  }

  public PortHint getTail() {
    return this.reversed ? this.targetHint : this.sourceHint;
  }

  public Collection getHeadItems() {
    return this.reversed ? this.sourceItems : this.targetItems;
  }

  public Collection getTailItems() {
    return this.reversed ? this.targetItems : this.sourceItems;
  }

  public Object getOwner() {
    return this.reversed ? this.edge.source() : this.edge.target();
  }

  public Object getOppositeOwner() {
    return this.reversed ? this.edge.target() : this.edge.source();
  }

  public boolean isReversed() {
    return this.reversed;
  }

  public void setReversed(boolean reversed) {
    this.reversed = reversed;
  }

  /**
   * A head hint decides when it is positive or negative; otherwise the base mark decides.
   */
  public boolean isMarked() {
    PortHint ps = getHead();
    if (ps != null) {
      if (ps.isPositive())
        return true;
      if (ps.isNegative()) {
        return false;
      }
    }
    return this.baseMarked;
  }

  public boolean isBaseMarked() {
    return this.baseMarked;
  }

  public void setBaseMarked(boolean baseMarked) {
    this.baseMarked = baseMarked;
  }
}
