/*
 * Presents a SegmentData from its opposite end: the head getters return the underlying tail, the
 * owner is the opposite owner, and isReversed is negated.
 */
package app.layout.order;

import app.graph.NodeRef;
import app.layout.PortHint;

import java.util.Collection;

class ReadOnlyView extends SegmentView
{
  ReadOnlyView(NodeRef edge, SegmentData info)
  {
    super(edge, info);
  }

  public PortHint getHead() {
    return this.info.getTail();
  }

  public Collection getHeadItems() {
    return this.info.getTailItems();
  }

  public Object getRawValue() {
    return this.info.getRawValue();
  }

  public Object getOwner() {
    return this.info.getOppositeOwner();
  }

  public boolean isReversed() {
    return !this.info.isReversed();
  }

  /**
   * A tail hint that is positive marks the view and one that is negative unmarks it; with no hint,
   * or a hint that is neither, the base mark applies.
   */
  public boolean isMarked() {
    PortHint hint = this.info.getTail();
    if (hint != null) {
      if (hint.isPositive())
        return true;
      if (hint.isNegative()) {
        return false;
      }
    }
    return isBaseMarked();
  }
}
