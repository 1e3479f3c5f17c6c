package app.graph.group;

import app.graph.EdgeRef;
import app.graph.Graph;
import app.graph.PortCursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The group hierarchy of a graph: which node lies in which group node, and which nodes are
 * folders holding an inner graph. The graph itself is the root.
 */
public class Selection {
  private static final Object KEY = new Object();

  private final Graph graph;
  private final Map parents = new HashMap();
  private final Map inner = new HashMap();

  /** Makes a hierarchy for graph, in which every node is at top level, and registers it. */
  public Selection(Graph graph) {
    this.graph = graph;
    graph.addDataProvider(KEY, key -> this);
  }

  /** The hierarchy of graph, or null if it has none. */
  public static Selection forGraph(Graph graph) {
    app.graph.DataMap map = graph.getDataProvider(KEY);
    return map == null ? null : (Selection) map.get(graph);
  }

  /** Puts node into group (null: top level). */
  public void setParent(EdgeRef node, EdgeRef group) {
    if (group == null) {
      parents.remove(node);
    } else {
      parents.put(node, group);
    }
  }

  /** Makes node a folder holding the inner graph g (null: no folder). */
  public void setInnerGraph(EdgeRef node, Graph g) {
    if (g == null) {
      inner.remove(node);
    } else {
      inner.put(node, g);
    }
  }

  private EdgeRef parentOf(EdgeRef node) {
    EdgeRef p = (EdgeRef) parents.get(node);
    return p != null && p.getGraph() == graph ? p : null;
  }

  /** The root of the hierarchy: the graph. */
  public Object root(Graph g) {
    return g;
  }

  /** The number of groups around node; 0 at top level. */
  public int getDepth(EdgeRef node) {
    int d = 0;
    for (EdgeRef p = parentOf(node); p != null; p = parentOf(p)) {
      d++;
    }
    return d;
  }

  private List children(Object group) {
    List list = new ArrayList();
    for (PortCursor c = graph.portCursor(); c.ok(); c.next()) {
      EdgeRef p = parentOf(c.current());
      if (group == graph ? p == null : p == group) {
        list.add(c.current());
      }
    }
    return list;
  }

  /** The nodes directly in group, in node order. */
  public PortCursor getChildren(EdgeRef group) {
    return Graph.nodesOf(children(group));
  }

  public boolean hasChildren(EdgeRef node) {
    return !children(node).isEmpty();
  }

  /** Whether node is a folder. */
  public boolean hasCursor(EdgeRef node) {
    return inner.containsKey(node);
  }

  /** The inner graph of a folder, or null. */
  public Object dataOf(EdgeRef node) {
    return inner.get(node);
  }

  /** All nodes below root (the graph or a group node), each group after its inner nodes. */
  public Iterator iterate(Object root) {
    List out = new ArrayList();
    collect(root, out);
    return out.iterator();
  }

  private void collect(Object group, List out) {
    for (Object n : children(group)) {
      collect(n, out);
      out.add(n);
    }
  }
}
