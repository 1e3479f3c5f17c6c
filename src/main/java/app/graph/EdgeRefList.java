package app.graph;

/**
 * A list of nodes.
 */
public class EdgeRefList extends ItemList
{
  public PortCursor cursor() {
    return Graph.nodesOf(this);
  }
}
