package app.layout.order;

import app.graph.EdgeRef;
import app.graph.NodeRef;

import java.util.HashMap;

/**
 * The layout data of a graph: segment data per edge and member data per node.
 */
class LayoutData
{
  private final HashMap infos = new HashMap();

  public SegmentData getInfo(NodeRef edge) {
    return (SegmentData)this.infos.get(edge);
  }

  public MemberData getInfo(EdgeRef node) {
    return (MemberData)this.infos.get(node);
  }

  public void setInfo(NodeRef edge, SegmentData info) {
    this.infos.put(edge, info);
  }

  public void setInfo(EdgeRef node, MemberData info) {
    this.infos.put(node, info);
  }
}
