/*
 * Wraps a SegmentData with its own reversed flag, which starts as a copy of the data's flag. When
 * this flag is set but the data is not reversed, the data's head hint and head items are reported
 * as the tail and the head side is null. Otherwise the head passes through and the tail side is
 * null. withDirection builds a new SegmentInfo with one side replaced.
 */
package app.layout.order;

import app.graph.NodeRef;
import app.layout.PortHint;

import java.util.Collection;

class ReversedSegment extends SegmentWrapper
{
  private final NodeRef edge;
  private boolean reversed;

  ReversedSegment(NodeRef edge, SegmentData info)
  {
    super(edge, info);

    this.edge = edge;
    setReversed(info.isReversed());
  }

  public NodeRef getEdge() {
    return this.edge;
  }

  public boolean isReversed() {
    return this.reversed;
  }

  public void setReversed(boolean reversed) {
    this.reversed = reversed;
  }

  public PortHint getHead() {
    if ((this.reversed) && (!this.info.isReversed()))
    {
      return null;
    }

    return this.info.getHead();
  }

  public PortHint getTail() {
    if ((this.reversed) && (!this.info.isReversed()))
    {
      return this.info.getHead();
    }

    return null;
  }

  public Collection getHeadItems() {
    if ((this.reversed) && (!this.info.isReversed())) {
      return null;
    }

    return this.info.getHeadItems();
  }

  public Collection getTailItems() {
    if ((this.reversed) && (!this.info.isReversed())) {
      return this.info.getHeadItems();
    }

    return null;
  }

  /**
   * When same is true, override replaces the tail; otherwise it replaces the head. For a reversed
   * wrapper the copy takes the head values first and is flagged reversed; in both cases the base
   * mark is carried over.
   */
  public SegmentData withDirection(boolean same, PortHint override)
  {
    PortHint tl = same ? override : getTail();
    PortHint hd = same ? getHead() : override;

    if (isReversed()) {
      SegmentInfo copy = new SegmentInfo(getEdge(),
        getTag(), hd, getHeadItems(), tl, getTailItems());
      copy.setReversed(true);
      if (!LayoutFlags.altFlow) {
        copy.setBaseMarked(isBaseMarked());
        return copy;
      }
    }
    SegmentInfo copy = new SegmentInfo(getEdge(),
      getTag(), tl, getTailItems(), hd, getHeadItems());
    copy.setBaseMarked(isBaseMarked());
    return copy;
  }
}
