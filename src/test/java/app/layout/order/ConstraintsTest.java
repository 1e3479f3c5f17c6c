/*
 * Checks Constraints, which publishes an order graph and an edge map on the graph through data
 * providers. link adds nodes for new items and one edge per call. recordAddition and recordRemoval
 * append entries to a list kept per item. dispose takes back what that instance added, and the
 * providers disappear once the only instance on the graph is disposed.
 */
package app.layout.order;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Graph;
import app.graph.ItemList;
import app.graph.NodeRef;
import app.graph.ObjectMap;
import org.junit.jupiter.api.Test;

class ConstraintsTest {
  private static Graph orderGraph(Graph g) {
    return (Graph) g.getDataProvider(Interpolator.ORDER_GRAPH).get(g);
  }

  private static ObjectMap edgeMap(Graph g) {
    return (ObjectMap) g.getDataProvider(ConstraintKeys.EDGE_MAP).get(g);
  }

  @Test
  void linkBuildsOrderGraphAndReusesHandles() {
    Graph g = new Graph();
    Constraints c = new Constraints(g);
    c.link("a", "b");
    Graph og = orderGraph(g);
    assertEquals(2, og.nodeCount());
    assertEquals(1, og.edgeCount());
    c.link("a", "c");
    assertEquals(3, og.nodeCount());
    assertEquals(2, og.edgeCount());
    // The only node with two outgoing edges is a, so the edge read here starts at a.
    NodeRef ab = og.edges().current();
    assertEquals(2, ab.source().outDegree());
  }

  @Test
  void recordsEntriesAndDisposeOfOwnProviders() {
    Graph g = new Graph();
    Constraints c = new Constraints(g);
    c.recordAddition("k", "e");
    c.recordRemoval("k2", "e");
    ItemList list = (ItemList) edgeMap(g).get("e");
    assertEquals(2, list.size());
    Entry add = (Entry) list.first();
    // Type 0 marks an addition, which comes first in the list, before the removal.
    assertEquals(0, add.type);
    assertEquals("k", add.key);
    c.link("a", "b");
    c.dispose();
    assertNull(g.getDataProvider(Interpolator.ORDER_GRAPH));
    assertNull(g.getDataProvider(ConstraintKeys.EDGE_MAP));
  }

  @Test
  void disposeOnSharedGraphTakesBackOnlyItsOwn() {
    Graph g = new Graph();
    Constraints first = new Constraints(g);
    first.link("a", "b");
    first.recordAddition("k", "e");
    Constraints second = new Constraints(g);
    second.link("c", "d");
    second.recordAddition("k2", "e");
    second.recordRemoval("k3", "f");
    // Both instances add to the same order graph: a, b, c and d.
    assertEquals(4, orderGraph(g).nodeCount());
    second.dispose();
    Graph og = orderGraph(g);
    assertEquals(2, og.nodeCount());
    assertEquals(1, og.edgeCount());
    // Only first's entry for e remains, and f's list is gone along with second's only entry for
    // it.
    assertEquals(1, ((ItemList) edgeMap(g).get("e")).size());
    assertNull(edgeMap(g).get("f"));
    first.link("b", "x");
    // first keeps working after second is disposed: b->x adds one edge.
    assertEquals(2, og.edgeCount());
  }

  @Test
  void disposeAfterASharedHandleWentIsHarmless() {
    Graph g = new Graph();
    new Constraints(g);
    Constraints first = new Constraints(g), second = new Constraints(g);
    first.link("a", "b");
    second.link("a", "c");
    // first takes a's handle and with it second's edge a->c, which second removes once more;
    // a's handle leaves the shared cache, so second links a anew.
    first.dispose();
    second.link("a", "d");
    second.dispose();
    // second's removal of a->c, which had already gone with a's handle, must not fail or leave
    // anything behind.
    assertEquals(0, orderGraph(g).nodeCount());
    assertEquals(0, orderGraph(g).edgeCount());
  }

  @Test
  void linkChecksArgumentsAndDisposal() {
    Constraints c = new Constraints(new Graph());
    // Null arguments are refused with messages that name the parameter, and any call after dispose
    // is refused too.
    assertEquals("reference == null",
      assertThrows(IllegalArgumentException.class, () -> c.link(null, "b")).getMessage());
    assertEquals("after == null",
      assertThrows(IllegalArgumentException.class, () -> c.link("a", null)).getMessage());
    c.dispose();
    assertEquals("Method called after disposal!",
      assertThrows(IllegalStateException.class, () -> c.link("a", "b")).getMessage());
  }
}
