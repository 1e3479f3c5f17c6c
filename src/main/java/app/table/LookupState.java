package app.table;

import app.graph.EdgeRef;
import app.graph.NodeCursor;
import app.graph.group.Selection;
import app.util.HitUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The default view state of a canvas: hit tests take their candidates from the graph's items.
 * Below the zoom threshold (the coarse lookup) only nodes and edges are candidates.
 */
class LookupState implements ViewState, HitStrategy {

  public Lookup fineLookup() {
    return LookupState::candidates;
  }

  public Lookup coarseLookup() {
    return (graphData, mask) -> candidates(graphData, mask & 0x3);
  }

  /**
   * The items of the masked types: each node's ports and label keys, then the node (inner nodes
   * before their group); after all nodes each edge's ends, bends and labels, then the edge.
   */
  static Iterator candidates(GraphData graphData, int mask) {
    List list = new ArrayList();
    Selection selection = Selection.forGraph(graphData);
    Iterator nodes = (selection != null) ? selection.iterate(selection.root(graphData)) : HitUtil.toIterator(graphData.portCursor());
    while (nodes.hasNext()) {
      EdgeRef node = (EdgeRef) nodes.next();
      Bounds bounds = graphData.bounds(node);
      for (int j = bounds.portCount() - 1; (mask & 0x10) != 0 && j >= 0; j--) {
        list.add(bounds.port(j));
      }
      for (int j = bounds.labelCount() - 1; (mask & 0x40) != 0 && j >= 0; j--) {
        list.add(bounds.label(j));
      }
      if ((mask & 0x1) != 0) {
        list.add(node);
      }
    }
    for (NodeCursor edges = graphData.edges(); edges.ok(); edges.next()) {
      EdgeRenderer renderer = graphData.renderer(edges.edge());
      if ((mask & 0x4) != 0) {
        list.add(renderer.sourceItem());
        list.add(renderer.targetItem());
      }
      for (EdgeCursor bends = renderer.bends(); (mask & 0x8) != 0 && bends.ok(); bends.next()) {
        list.add(bends.bend());
      }
      for (int j = renderer.labelCount() - 1; (mask & 0x20) != 0 && j >= 0; j--) {
        list.add(renderer.getLabel(j));
      }
      if ((mask & 0x2) != 0) {
        list.add(edges.edge());
      }
    }
    return list.iterator();
  }
}
