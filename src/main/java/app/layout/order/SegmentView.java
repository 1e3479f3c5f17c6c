package app.layout.order;

import app.graph.NodeRef;

/**
 * The same delegating wrapper as SegmentWrapper, under the name the views use.
 */
class SegmentView extends SegmentWrapper
{
  SegmentView(NodeRef edge, SegmentData info)
  {
    super(edge, info);
  }
}
