package app.table;

import app.geom.Vector2;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeRef;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeRef;
import app.graph.PortCursor;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The editor's graph: each node has a realizer (Bounds), each edge an EdgeRenderer. It keeps the
 * selection of nodes, edges, bends, labels and ports, and the views showing it.
 */
public class GraphData extends Graph {
  private final Map realizers = new HashMap();
  private final Map renderers = new HashMap();
  private final Set selected = new LinkedHashSet();
  private final List listeners = new ArrayList();
  private final List pending = new ArrayList();
  private int changeDepth;
  final List views = new ArrayList();

  public GraphData() {
  }

  // ---- creation and removal

  /** Creates a node with a NodeRealizer. */
  public EdgeRef createEdgeRef() {
    EdgeRef n = super.createEdgeRef();
    setRealizer(n, new NodeRealizer());
    return n;
  }

  /** Creates an edge with an EdgeRenderer. */
  public NodeRef createNodeRef(EdgeRef src, EdgeRef tgt) {
    NodeRef e = super.createNodeRef(src, tgt);
    EdgeRenderer r = new EdgeRenderer();
    r.bind(this, e);
    renderers.put(e, r);
    return e;
  }

  /** Removes an edge, with its selection state. */
  public void remove(NodeRef e) {
    if (e.getGraph() != this) {
      return;
    }
    EdgeRenderer r = renderer(e);
    super.remove(e);
    beginChange();
    select(e, false);
    for (int i = 0; i < r.bendCount(); i++) {
      select(r.segmentAt(i), false);
    }
    for (int i = 0; i < r.labelCount(); i++) {
      select(r.getLabel(i), false);
    }
    endChange();
  }

  /** Removes a node and its edges, with their selection state. */
  public void remove(EdgeRef n) {
    if (n.getGraph() != this) {
      return;
    }
    Bounds b = bounds(n);
    beginChange();
    super.remove(n);
    select(n, false);
    for (int i = 0; i < b.labelCount(); i++) {
      select(b.getLabel(i), false);
    }
    for (int i = 0; i < b.portCount(); i++) {
      select(b.port(i), false);
    }
    endChange();
  }

  // ---- realizers

  public Bounds bounds(EdgeRef n) {
    return (Bounds) realizers.get(n);
  }

  public Bounds nodeBounds(EdgeRef n) {
    return bounds(n);
  }

  public Bounds getNodeBounds(Node n) {
    return bounds((EdgeRef) n);
  }

  /** Makes b the realizer of node n. */
  public void setRealizer(EdgeRef n, Bounds b) {
    b.node = n;
    b.model = this;
    realizers.put(n, b);
  }

  public EdgeRenderer renderer(NodeRef e) {
    return (EdgeRenderer) renderers.get(e);
  }

  public EdgeRenderer edgeRenderer(NodeRef e) {
    return renderer(e);
  }

  public EdgeRenderer getEditorEdge(Edge e) {
    return renderer((NodeRef) e);
  }

  // ---- geometry

  public Vector2 center(EdgeRef n) {
    Bounds b = bounds(n);
    return new Vector2(b.centerX(), b.centerY());
  }

  public double nodeX(EdgeRef n) {
    return bounds(n).getX();
  }

  public double nodeY(EdgeRef n) {
    return bounds(n).getY();
  }

  public double nodeWidth(EdgeRef n) {
    return bounds(n).getWidth();
  }

  public double nodeHeight(EdgeRef n) {
    return bounds(n).getHeight();
  }

  /** The absolute source end point of e. */
  public Vector2 sourcePoint(NodeRef e) {
    return renderer(e).sourcePort().position();
  }

  public Vector2 targetPoint(NodeRef e) {
    return renderer(e).targetPort().position();
  }

  /** The box holding every node and edge path; empty at (0, 0) for an empty graph. */
  public Rectangle getBoundingBox() {
    Rectangle2D r = null;
    for (PortCursor c = portCursor(); c.ok(); c.next()) {
      r = union(r, bounds(c.current()).getBounds());
    }
    for (NodeCursor c = edges(); c.ok(); c.next()) {
      r = union(r, renderer(c.current()).getBounds(null));
    }
    return r == null ? new Rectangle() : r.getBounds();
  }

  private static Rectangle2D union(Rectangle2D r, Rectangle2D s) {
    if (r != null) {
      r.add(s);
      return r;
    }
    return s;
  }

  /** All bends of all edges. */
  public EdgeCursor bends() {
    List all = new ArrayList();
    for (NodeCursor c = edges(); c.ok(); c.next()) {
      EdgeRenderer r = renderer(c.current());
      for (int i = 0; i < r.bendCount(); i++) {
        all.add(r.segmentAt(i));
      }
    }
    return EdgeCursor.of(all);
  }

  public DataMap getDataMap(Object key) {
    return getDataProvider(key);
  }

  // ---- selection

  public void addGraphListener(GraphListener l) {
    listeners.add(l);
  }

  public void removeGraphListener(GraphListener l) {
    listeners.remove(l);
  }

  /** Starts a batch: selection events are held until the matching endChange. */
  public void beginChange() {
    changeDepth++;
  }

  /** Ends a batch; the outermost one delivers the held events. */
  public void endChange() {
    if (changeDepth > 0 && --changeDepth == 0) {
      Object[] events = pending.toArray();
      pending.clear();
      for (int i = 0; i < events.length; i += 2) {
        fire(events[i], (Boolean) events[i + 1]);
      }
    }
  }

  private void fire(Object item, boolean on) {
    for (Object l : listeners.toArray()) {
      ((GraphListener) l).selectionChanged(this, item, on);
    }
  }

  private void select(Object item, boolean on) {
    if (on ? selected.add(item) : selected.remove(item)) {
      if (changeDepth > 0) {
        pending.add(item);
        pending.add(on);
      } else {
        fire(item, on);
      }
    }
  }

  public void setSelected(Node n, boolean on) {
    select(n, on);
  }

  public void setSelected(Edge e, boolean on) {
    select(e, on);
  }

  public void setSelected(Bend b, boolean on) {
    select(b, on);
  }

  public void setSelected(LabelItem l, boolean on) {
    select(l, on);
  }

  public void setSelected(NodePort p, boolean on) {
    select(p, on);
  }

  public boolean isSelected(Node n) {
    return selected.contains(n);
  }

  public boolean isSelected(Edge e) {
    return selected.contains(e);
  }

  public boolean isSelected(Bend b) {
    return selected.contains(b);
  }

  public boolean isSelected(LabelItem l) {
    return selected.contains(l);
  }

  public boolean isSelected(NodePort p) {
    return selected.contains(p);
  }

  /** Selects the given nodes (EdgeRef) and edges (NodeRef), in one batch. */
  public void select(Collection nodes, Collection edges) {
    beginChange();
    try {
      for (Object n : nodes) {
        select(n, true);
      }
      for (Object e : edges) {
        select(e, true);
      }
    } finally {
      endChange();
    }
  }

  public void clearSelection() {
    beginChange();
    try {
      for (Object item : selected.toArray()) {
        select(item, false);
      }
    } finally {
      endChange();
    }
  }

  public boolean isSelectionEmpty() {
    return selected.isEmpty();
  }

  /** The selected nodes, in node order; node-valued: call node() only. */
  public NodeCursor selectedNodes() {
    List list = new ArrayList();
    for (PortCursor c = portCursor(); c.ok(); c.next()) {
      if (selected.contains(c.current())) {
        list.add(c.current());
      }
    }
    return edgesOf(list);
  }

  /** The selected edges, in edge order. */
  public app.graph.EdgeCursor selectedEdges() {
    List list = new ArrayList();
    for (NodeCursor c = edges(); c.ok(); c.next()) {
      if (selected.contains(c.current())) {
        list.add(c.current());
      }
    }
    return edgesOf(list);
  }

  /** Repaints every Canvas showing this graph. */
  public void updateViews() {
    for (Iterator it = views.iterator(); it.hasNext();) {
      ((Canvas) it.next()).repaint();
    }
  }
}
