package app.graph;

/** An edge of a Graph (the name is historical). Only Graph.createNodeRef(..) makes one. */
public class NodeRef implements Edge {
  Graph graph;
  int index;
  final EdgeRef source, target;
  NodeRef prevIn, nextIn, prevOut, nextOut;

  NodeRef(Graph graph, EdgeRef source, EdgeRef target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  public EdgeRef source() {
    return source;
  }

  public EdgeRef target() {
    return target;
  }

  /** The edge's end node seen by a sweep: its source. */
  public EdgeRef getEdge() {
    return source();
  }

  public int index() {
    return index;
  }

  /** The owning graph, null once removed. */
  public Graph getGraph() {
    return graph;
  }

  /** The next edge into target(), null at the end. */
  public NodeRef nextInEdge() {
    return nextIn;
  }

  /** The next edge out of source(), null at the end. */
  public NodeRef nextOutEdge() {
    return nextOut;
  }

  public String toString() {
    return "edge " + index;
  }
}
