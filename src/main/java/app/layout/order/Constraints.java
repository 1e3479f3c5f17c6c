/*
 * Records ordering constraints between arbitrary keys as NodeRefs in an order graph, shared
 * through the graph's ORDER_GRAPH data provider, and logs per-key entries in an EDGE_MAP object
 * map. The constructor reuses providers already registered on the graph, or installs new ones and
 * remembers that it owns them. link maps each key to a cached handle and joins two handles;
 * recordAddition and recordRemoval append entries and log each pair in pending. dispose removes
 * what this instance contributed; once it completes, orderGraph is null and link throws
 * IllegalStateException.
 */
package app.layout.order;

import app.graph.EdgeRef;
import app.graph.PortCursor;
import app.graph.EdgeRefList;
import app.graph.Graph;
import app.graph.ItemList;
import app.graph.NodeRef;
import app.graph.NodeCursor;
import app.graph.NodeRefList;
import app.graph.ObjectMap;
import app.table.HashNode;
import app.util.MapFactory;
import app.util.Providers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class Constraints
{
  private static final long KEY;
  private Graph graph;
  private Graph orderGraph;
  private HashMap nodeCache;
  private NodeRefList constraints;
  private ObjectMap edgeMap;
  private EdgeRefList nodeList;
  private ArrayList pending;
  private boolean ownsRoot;
  private boolean createdLocal;

  Constraints(Graph graph) {
    this.graph = graph;
    this.orderGraph = installOrderGraph(graph);
    // The node cache is stored on the order graph, so every Constraints instance sharing that
    // graph uses the same key-to-handle map.
    this.nodeCache = ((HashMap)this.orderGraph.getDataProvider(OrderKeys.NODE_CACHE).get(this.orderGraph));
    this.constraints = new NodeRefList();
    this.nodeList = new EdgeRefList();
    this.edgeMap = installEdgeMap(graph);
    this.pending = new ArrayList();
  }

  /**
   * The entry argument becomes the map key and key goes inside the Entry; removals are logged with
   * type 1 and value 1.
   */
  public void recordRemoval(Object key, Object entry) {
    addPair(entry, new Entry((byte)1, key, 1));
  }

  /**
   * Same as recordRemoval, but with type 0 and value 0.
   */
  public void recordAddition(Object key, Object entry) {
    addPair(entry, new Entry((byte)0, key, 0));
  }

  /**
   * Returns the registered map when a provider exists; otherwise creates one, registers it as a
   * constant provider and sets createdLocal so dispose unregisters it as a whole.
   */
  private ObjectMap installEdgeMap(Graph graph)
  {
    try {
      if (graph.getDataProvider(ConstraintKeys.EDGE_MAP) != null) {
        return (ObjectMap)graph.getDataProvider(ConstraintKeys.EDGE_MAP).get(graph);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    ObjectMap installed = MapFactory.createObjectMap();
    graph.addDataProvider(ConstraintKeys.EDGE_MAP, Providers.constant(installed));
    this.createdLocal = true;
    return installed;
  }

  /**
   * Appends to the list stored under key, creating the list on first use. The pair is also logged
   * in pending so dispose can take out exactly this entry later.
   */
  private void addPair(Object key, Entry entry)
  {
    ItemList existing = (ItemList)this.edgeMap.get(key);
    if (existing == null) {
      existing = new ItemList();
      this.edgeMap.set(key, existing);
    }
    existing.add(entry);
    this.pending.add(new Pair(key, entry));
  }

  /**
   * Undoes one addPair. A missing list is ignored, and a list that becomes empty is cleared to
   * null so the next addPair creates a fresh one.
   */
  private void removePair(Pair pair)
  {
    ItemList list = (ItemList)this.edgeMap.get(pair.getKey());
    if (list == null) {
      return;
    }
    list.remove(pair.getEntry());
    if (list.isEmpty()) {
      this.edgeMap.set(pair.getKey(), null);
    }
  }

  /**
   * Lazily creates an EdgeRef on the order graph for a key and tracks it in nodeList for dispose.
   * Example: link(a, b) then link(b, c) creates three handles, with b's handle reused.
   */
  private EdgeRef nodeHandle(Object key)
  {
    EdgeRef handle = (EdgeRef)this.nodeCache.get(key);
    if (handle == null) {
      handle = this.orderGraph.createEdgeRef();
      this.nodeList.add(handle);
      this.nodeCache.put(key, handle);
    }
    return handle;
  }

  /**
   * Follows the same reuse-or-install rule as installEdgeMap. A new order graph gets an empty
   * HashMap node cache and a NODE_DATA map, and ownsRoot marks it for removal in dispose.
   */
  private Graph installOrderGraph(Graph graph) {
    try {
      if (graph.getDataProvider(Interpolator.ORDER_GRAPH) != null) {
        return (Graph)graph.getDataProvider(Interpolator.ORDER_GRAPH).get(graph);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    Graph installed = new Graph();
    installed.addDataProvider(OrderKeys.NODE_CACHE, Providers.constant(new HashMap()));
    installed.addDataProvider(OrderKeys.NODE_DATA, MapFactory.create());
    graph.addDataProvider(Interpolator.ORDER_GRAPH, Providers.constant(installed));
    this.ownsRoot = true;
    return installed;
  }

  /**
   * Both keys must be non-null and the instance not yet disposed. The NodeRef is built from the
   * before handle and then the after handle, and it is kept in constraints so dispose can remove
   * it.
   */
  public void link(Object before, Object after) {
    long mixed = KEY ^ 0x5543010ED5L;
    if (before == null) {
      throw new IllegalArgumentException("reference == null");
    }
    if (after == null) {
      throw new IllegalArgumentException("after == null");
    }
    if (this.orderGraph == null) {
      throw new IllegalStateException("Method called after disposal!");
    }
    NodeRef edge = this.orderGraph.createNodeRef(nodeHandle(before), nodeHandle(after));
    this.constraints.add(edge);
  }

  /**
   * Works in two halves: first the edge map, then the order graph. A provider installed by this
   * instance is unregistered; in a shared one only the pairs, NodeRefs and handles created here
   * are removed.
   */
  public void dispose() {
    boolean alt = LayoutFlags.altFlow;
    pairs:
    {
      try
      {
        if (this.createdLocal)
          this.graph.removeDataProvider(ConstraintKeys.EDGE_MAP);
      }
      catch (IllegalArgumentException e) {
        throw e;
      }

      // A map installed here is dropped as a whole; a shared one only loses the recorded pairs.
      if (!this.createdLocal || alt) {
        Iterator it = this.pending.iterator();
        while (it.hasNext())
        {
          try
          {
            Pair pair = (Pair)it.next();
            removePair(pair);
          }
          catch (IllegalArgumentException e) {
            throw e;
          }
          if (alt)
          {
            break pairs;
          }
        }
      }
      // With edgeMap null, later record calls fail instead of writing into a map that has been
      // released.
      this.edgeMap = null;
    }
    try {
      if (this.ownsRoot) {
        this.graph.removeDataProvider(Interpolator.ORDER_GRAPH);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    // Likewise, a shared order graph only loses the elements created here.
    if (!this.ownsRoot || alt) {
      // Constraint NodeRefs are removed first, while both of their handles are still in the order
      // graph.
      NodeCursor edges = this.constraints.cursor();
      while (edges.ok())
      {
        try
        {
          this.orderGraph.remove(edges.current());
          edges.next();
        }
        catch (IllegalArgumentException e) {
          throw e;
        }
        if (alt)
        {
          return;
        }
      }
      PortCursor nodes = this.nodeList.cursor();
      while (nodes.ok())
      {
        try
        {
          // The shared node cache must not hand out a removed handle to another instance.
          this.nodeCache.values().remove(nodes.current());
          this.orderGraph.remove(nodes.current());
          nodes.next();
        }
        catch (IllegalArgumentException e) {
          throw e;
        }
        if (alt)
        {
          return;
        }
      }
    }
    // Marks the instance as disposed; link checks this field.
    this.orderGraph = null;
  }

  static
  {
    KEY = HashNode.createNode(5072833061761624926L, 8582548852958610539L, null).mix(131855856843317L);
  }
}
