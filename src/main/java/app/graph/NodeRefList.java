/*
 * Holds edges in an ItemList; cursor() hands the list to Graph.edgesOf for edge-typed walking.
 */
package app.graph;

/**
 * A list of edges.
 */
public class NodeRefList extends ItemList
{
  public NodeCursor cursor() {
    return Graph.edgesOf(this);
  }

  public void addRef(NodeRef edge) {
    add(edge);
  }

  public void removeRef(NodeRef edge) {
    remove(edge);
  }
}
