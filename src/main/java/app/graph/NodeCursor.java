package app.graph;

/**
 * A cursor of edges, or of nodes. On an edge-valued cursor call current() or edge(); on a
 * node-valued one (Graph.nodes(), selectedNodes()) call only node().
 */
public interface NodeCursor extends ItemIterator {
  NodeRef current();

  Node node();

  default NodeRef edge() {
    return current();
  }
}
