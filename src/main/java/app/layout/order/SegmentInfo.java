package app.layout.order;

import app.graph.NodeRef;
import app.layout.PortHint;

import java.util.Collection;

/**
 * The stored segment data. The constructor takes the target end first. Unreversed, the target end is
 * the tail and the source end the head; reversed swaps them. The owner is the node at the head.
 */
class SegmentInfo implements SegmentData
{
  private final NodeRef edge;
  private final Object tag;
  private final PortHint targetHint;
  private final Collection targetItems;
  private final PortHint sourceHint;
  private final Collection sourceItems;
  private boolean reversed;
  private boolean baseMarked;

  SegmentInfo(NodeRef edge, Object tag, PortHint targetHint, Collection targetItems, PortHint sourceHint,
    Collection sourceItems)
  {
    this.edge = edge;
    this.tag = tag;
    this.targetHint = targetHint;
    this.targetItems = targetItems;
    this.sourceHint = sourceHint;
    this.sourceItems = sourceItems;
  }

  public NodeRef getEdge() {
    return this.edge;
  }

  public Object getRawValue() {
    return this.tag;
  }

  public PortHint getHead() {
    return this.reversed ? this.targetHint : this.sourceHint;
  }

  public PortHint getTail() {
    return this.reversed ? this.sourceHint : this.targetHint;
  }

  public Collection getHeadItems() {
    return this.reversed ? this.targetItems : this.sourceItems;
  }

  public Collection getTailItems() {
    return this.reversed ? this.sourceItems : this.targetItems;
  }

  public Object getOwner() {
    return this.reversed ? this.edge.target() : this.edge.source();
  }

  public Object getOppositeOwner() {
    return this.reversed ? this.edge.source() : this.edge.target();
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
    PortHint hint = getHead();
    if (hint != null) {
      if (hint.isPositive())
        return true;
      if (hint.isNegative()) {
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
