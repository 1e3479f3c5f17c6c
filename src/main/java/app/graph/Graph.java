package app.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A directed graph of nodes (EdgeRef) and edges (NodeRef), with data providers. */
public class Graph implements GraphModel {
  private final List nodeList = new ArrayList();
  private final List edgeList = new ArrayList();
  private final Map providers = new HashMap();

  public Graph() {
  }

  /** Creates a new node. */
  public EdgeRef createEdgeRef() {
    EdgeRef n = new EdgeRef(this);
    n.index = nodeList.size();
    nodeList.add(n);
    return n;
  }

  /** Creates a new edge from src to tgt, both nodes of this graph. */
  public NodeRef createNodeRef(EdgeRef src, EdgeRef tgt) {
    if (src.graph != this || tgt.graph != this) {
      throw new IllegalArgumentException("node not in this graph");
    }
    NodeRef e = new NodeRef(this, src, tgt);
    e.index = edgeList.size();
    edgeList.add(e);
    e.prevOut = src.lastOut;
    if (src.lastOut == null) {
      src.firstOut = e;
    } else {
      src.lastOut.nextOut = e;
    }
    src.lastOut = e;
    src.outDegree++;
    e.prevIn = tgt.lastIn;
    if (tgt.lastIn == null) {
      tgt.firstIn = e;
    } else {
      tgt.lastIn.nextIn = e;
    }
    tgt.lastIn = e;
    tgt.inDegree++;
    return e;
  }

  /** Removes an edge; an edge already gone is a no-op. */
  public void remove(NodeRef e) {
    if (e.graph != this) {
      return;
    }
    EdgeRef s = e.source, t = e.target;
    if (e.prevOut == null) {
      s.firstOut = e.nextOut;
    } else {
      e.prevOut.nextOut = e.nextOut;
    }
    if (e.nextOut == null) {
      s.lastOut = e.prevOut;
    } else {
      e.nextOut.prevOut = e.prevOut;
    }
    s.outDegree--;
    if (e.prevIn == null) {
      t.firstIn = e.nextIn;
    } else {
      e.prevIn.nextIn = e.nextIn;
    }
    if (e.nextIn == null) {
      t.lastIn = e.prevIn;
    } else {
      e.nextIn.prevIn = e.prevIn;
    }
    t.inDegree--;
    e.prevIn = e.nextIn = e.prevOut = e.nextOut = null;
    edgeList.remove(e.index);
    for (int i = e.index; i < edgeList.size(); i++) {
      ((NodeRef) edgeList.get(i)).index = i;
    }
    e.graph = null;
  }

  /** Removes a node with its edges; a node already gone is a no-op. */
  public void remove(EdgeRef n) {
    if (n.graph != this) {
      return;
    }
    while (n.firstOut != null) {
      remove(n.firstOut);
    }
    while (n.firstIn != null) {
      remove(n.firstIn);
    }
    nodeList.remove(n.index);
    for (int i = n.index; i < nodeList.size(); i++) {
      ((EdgeRef) nodeList.get(i)).index = i;
    }
    n.graph = null;
  }

  public int nodeCount() {
    return nodeList.size();
  }

  public int edgeCount() {
    return edgeList.size();
  }

  /** All nodes, in creation order. */
  public PortCursor portCursor() {
    return nodesOf(nodeList);
  }

  /** All edges, in creation order. */
  public EdgeCursor edges() {
    return edgesOf(edgeList);
  }

  /** All nodes, node-valued: call node() only. */
  public NodeCursor nodes() {
    return edgesOf(nodeList);
  }

  public DataMap getDataProvider(Object key) {
    return (DataMap) providers.get(key);
  }

  public void addDataProvider(Object key, DataMap map) {
    providers.put(key, map);
  }

  public void removeDataProvider(Object key) {
    providers.remove(key);
  }

  /** A cursor over a snapshot of c: edge-valued for NodeRefs, node-valued (node()) for EdgeRefs. */
  public static EdgeCursor edgesOf(Collection c) {
    return new Cursors.Refs(c.toArray());
  }

  /** A node cursor over a snapshot of c. */
  public static PortCursor nodesOf(Collection c) {
    return new Cursors.Nodes(c.toArray());
  }
}
