/*
 * Presents a segment under the edge given here and forwards every other query to the wrapped data.
 * Head, tail, owners and marks follow the wrapped data's reversed flag as it stands at each call.
 */
package app.layout.order;

import app.graph.NodeRef;
import app.layout.PortHint;

import java.util.Collection;

/**
 * Delegates everything to the wrapped segment data; subclasses override what they present
 * differently.
 */
class SegmentWrapper implements SegmentData
{
  private final NodeRef edge;
  protected final SegmentData info;

  SegmentWrapper(NodeRef edge, SegmentData info)
  {
    this.edge = edge;
    this.info = info;
  }

  /**
   * Returns the edge given to the constructor, which may differ from info.getEdge().
   */
  public NodeRef getEdge() {
    return this.edge;
  }

  /**
   * Gives the same value as getRawValue(); both read the wrapped data's raw value.
   */
  public Object getTag() {
    return this.info.getRawValue();
  }

  public Object getRawValue() {
    return this.info.getRawValue();
  }

  public PortHint getHead() {
    return this.info.getHead();
  }

  public PortHint getTail() {
    return this.info.getTail();
  }

  public Collection getHeadItems() {
    return this.info.getHeadItems();
  }

  public Collection getTailItems() {
    return this.info.getTailItems();
  }

  public Object getOwner() {
    return this.info.getOwner();
  }

  public Object getOppositeOwner() {
    return this.info.getOppositeOwner();
  }

  public boolean isReversed() {
    return this.info.isReversed();
  }

  public boolean isMarked() {
    return this.info.isMarked();
  }

  public boolean isBaseMarked() {
    return this.info.isBaseMarked();
  }
}
