/*
 * Checks three orderings. AnchorComparator puts segments whose fixed end lies away from the anchor
 * first. SlotComparator orders by type and then by a range rule that differs per type.
 * WeightComparator breaks ties of an optional primary comparator by the weight lists stored per
 * key.
 */
package app.layout.order;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.EdgeRef;
import app.graph.Graph;
import app.graph.NodeRef;
import app.graph.ObjectMap;
import app.layout.PortHint;
import app.layout.Weighted;
import app.util.Sorting;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.junit.jupiter.api.Test;

class ComparatorsTest {
  @Test
  void anchoredFarEndsComeFirst() {
    Graph g = new Graph();
    EdgeRef anchor = g.createEdgeRef(), u = g.createEdgeRef(), v = g.createEdgeRef();
    NodeRef out = g.createNodeRef(anchor, u), in = g.createNodeRef(v, anchor);
    PortHint fixed = new PortHint(0, true);
    LayoutData data = new LayoutData();
    // out: only its end at the anchor (head) is fixed; in: its head, away from the anchor, is fixed.
    data.setInfo(out, new SegmentInfo(out, null, null, null, fixed, null));
    data.setInfo(in, new SegmentInfo(in, null, null, null, fixed, null));
    List list = new ArrayList(List.of(out, in));
    Sorting.sort(list, new AnchorComparator(anchor, data, null));
    // in, whose fixed end lies away from the anchor, sorts before out, and an item compares equal
    // to itself.
    assertEquals(List.of(in, out), list);
    assertEquals(0, new AnchorComparator(anchor, data, null).compare(out, out));
  }

  @Test
  void slotsOrderByTypeThenByRangeRule() {
    SlotComparator c = new SlotComparator(null);
    Slot outer = new Slot((byte) 0, 1, 5), inner = new Slot((byte) 0, 2, 3), typed = new Slot((byte) 1, 0, 9);
    List list = new ArrayList(List.of(typed, outer, inner));
    Sorting.sort(list, c);
    // The range rule differs per type: type 0 puts the nested (2,3) before (1,5), type 1 the lower
    // start first, type 2 the higher start first, and type 3 the enclosing range first.
    assertEquals(List.of(inner, outer, typed), list);
    assertEquals(1, c.compare(outer, inner));
    assertEquals(-1, c.compare(new Slot((byte) 2, 2, 4), new Slot((byte) 2, 1, 3)));
    assertEquals(-1, c.compare(new Slot((byte) 1, 1, 3), new Slot((byte) 1, 2, 4)));
    assertEquals(-1, c.compare(new Slot((byte) 3, 1, 5), inner = new Slot((byte) 3, 2, 3)));
    assertEquals(0, c.compare(inner, new Slot((byte) 3, 2, 3)));
  }

  @Test
  void weightsBreakTiesOfThePrimary() {
    ObjectMap weights = new ObjectMap();
    Weighted three = (k, d) -> 3.0, two = (k, d) -> 2.0, scaled = (k, d) -> k * d;
    weights.set("a", List.of(three));
    weights.set("b", List.of(two, three));
    weights.set("c", List.of(scaled));
    WeightComparator c = new WeightComparator(weights, null, (byte) 2, 3);
    assertEquals(50, c.compare("a", "b"));
    assertEquals(-300, c.compare("a", "c"));
    // A key with no weights sorts before one that has weights, and two such keys tie.
    assertEquals(-1, c.compare("none", "a"));
    assertEquals(1, c.compare("a", "none"));
    assertEquals(0, c.compare("none", "other"));
    Comparator primary = Comparator.comparing(Object::toString).reversed();
    // A non-zero primary result decides alone: the reversed toString order puts b before a, which
    // gives 1.
    assertEquals(1, new WeightComparator(weights, primary, (byte) 2, 3).compare("a", "b"));
    assertEquals(0, new WeightComparator(null, null, (byte) 2, 3).compare("a", "b"));
  }
}
