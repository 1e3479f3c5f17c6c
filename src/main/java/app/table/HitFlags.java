package app.table;

import app.graph.EdgeRef;
import app.graph.NodeRef;

/**
 * The visibility filter of a lookup result. For node bounds, node ports, edge renderers (with
 * their bends and ends) and edge labels, 1 keeps visible items only and -1 keeps hidden ones too.
 * Node label keys are never filtered.
 */
public class HitFlags {

  private final GraphData graphData;

  private final int nodes, ports, edges, labels;

  public HitFlags(GraphData graphData, int nodes, int ports, int edges, int labels) {
    this.graphData = graphData;
    this.nodes = nodes;
    this.ports = ports;
    this.edges = edges;
    this.labels = labels;
  }

  public boolean accepts(Object item) {
    if (item instanceof EdgeRef) {
      return nodes != 1 || graphData.bounds((EdgeRef) item).isVisible();
    }
    if (item instanceof NodeRef) {
      return edges != 1 || graphData.renderer((NodeRef) item).isVisible();
    }
    if (item instanceof NodeLabelItem) {
      return edges != 1 || graphData.renderer(((NodeLabelItem) item).edge()).isVisible();
    }
    if (item instanceof Port) {
      return edges != 1 || ((Port) item).owner().isVisible();
    }
    if (item instanceof BendItem) {
      return labels != 1 || ((BendItem) item).isVisible();
    }
    if (item instanceof PortItem) {
      return ports != 1 || ((PortItem) item).isVisible();
    }
    return true;
  }
}
