package app.graph;

import java.util.ArrayList;

/** A node of a Graph (the name is historical). Only Graph.createEdgeRef() makes one. */
public class EdgeRef implements Node {
  Graph graph;
  int index;
  NodeRef firstIn, lastIn, firstOut, lastOut;
  int inDegree, outDegree;

  EdgeRef(Graph graph) {
    this.graph = graph;
  }

  /** Dense position among the graph's nodes, 0..nodeCount-1. */
  public int index() {
    return index;
  }

  /** The owning graph, null once removed. */
  public Graph getGraph() {
    return graph;
  }

  /** The graph the node lies in, as a sweep face. */
  public Object getFace() {
    return getGraph();
  }

  public NodeRef firstInEdge() {
    return firstIn;
  }

  public NodeRef firstOutEdge() {
    return firstOut;
  }

  public int inDegree() {
    return inDegree;
  }

  public int outDegree() {
    return outDegree;
  }

  public NodeCursor inEdges() {
    ArrayList list = new ArrayList(inDegree);
    for (NodeRef e = firstIn; e != null; e = e.nextIn) {
      list.add(e);
    }
    return Graph.edgesOf(list);
  }

  public NodeCursor outEdges() {
    ArrayList list = new ArrayList(outDegree);
    for (NodeRef e = firstOut; e != null; e = e.nextOut) {
      list.add(e);
    }
    return Graph.edgesOf(list);
  }

  public String toString() {
    return "node " + index;
  }
}
