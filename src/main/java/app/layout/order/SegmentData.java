package app.layout.order;

import app.graph.NodeRef;
import app.layout.PortHint;

import java.util.Collection;

/**
 * Per-edge layout data: a port hint and an item collection at each end, the owner at each end, the
 * reversed flag and the mark.
 */
interface SegmentData
{
  NodeRef getEdge();

  Object getRawValue();

  PortHint getHead();

  PortHint getTail();

  Collection getHeadItems();

  Collection getTailItems();

  Object getOwner();

  Object getOppositeOwner();

  boolean isReversed();

  boolean isMarked();

  boolean isBaseMarked();
}
