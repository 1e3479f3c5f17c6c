/*
 * Checks HitSelector's queries on a GraphData with two 10 by 10 items, n and m, and a ref e
 * between them. The tests build selectors from a graph, a canvas or an explicit iterator, and
 * check how kind codes limit and rank the results and that codes outside the range are dropped.
 * Other tests cover when hidden items count, label hits and zoom, an inner node beating its group,
 * narrow cycling through stacked hits, set comparison with sameItems, and the hitsNode hook and
 * copy constructor.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.EdgeRef;
import app.graph.ItemIterator;
import app.graph.NodeRef;
import app.graph.group.Selection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class HitSelectorTest {
  final GraphData g = new GraphData();
  /**
   * n is centred at (5, 5) and m at (95, 5), so a point at (5, 5) lies only in n.
   */
  final EdgeRef n = node(0, 0), m = node(90, 0);
  final NodeRef e = g.createNodeRef(n, m); // from (5,5) to (95,5)
  final Canvas canvas = new Canvas(g);

  EdgeRef node(double x, double y) {
    EdgeRef node = g.createEdgeRef();
    g.bounds(node).setBounds(x, y, 10, 10);
    return node;
  }

  static List list(ItemIterator it) {
    List out = new ArrayList();
    // Drains an ItemIterator through ok, next and current into a list, keeping the order the
    // selector gives.
    for (; it.ok(); it.next()) {
      out.add(it.current());
    }
    return out;
  }

  @Test
  void findsTheNodeAtAPointInEveryForm() {
    HitSelector h = new HitSelector(g, 5, 5, 4);
    assertTrue(h.hasEdges());
    assertSame(n, h.firstEdge());
    assertSame(n, h.firstItem());
    assertFalse(h.hasMultiple());
    // The point (50, 5) lies on e between the boxes but in neither box, so code 4 finds nothing
    // there, while code 3 on the next line finds e.
    assertFalse(new HitSelector(g, 50, 5, 4).hasHits());
    assertSame(e, new HitSelector(g, 50, 5, 3, false).firstNode());
    assertSame(n, new HitSelector(canvas, 5, 5, true, 4).firstEdge());
    assertSame(n, new HitSelector(g, Arrays.asList(m, n).iterator(), 5, 5, true).firstItem());
    assertEquals(Arrays.asList(e), list(new HitSelector(g, 50, 5, false).getItems()));
    assertEquals(Arrays.asList(e), list(new HitSelector(canvas, 50, 5, false).getItems()));

    EdgeRef o = node(2, 2);
    // o at (2, 2) also covers (5, 5), so both stacked items come back, n before o.
    assertEquals(Arrays.asList(n, o), list(new HitSelector(g, 5, 5, false, 4, -1, -1, -1, -1, -1, -1).getEdges()));
    assertEquals(Arrays.asList(n, o), list(new HitSelector(canvas, 5, 5, false, 4).getEdges()));
  }

  @Test
  void firstKeepsOnlyTheHighestRankedKind() {
    // the lookup yields the edge before the node; with order {4, 3} the node still wins
    HitSelector h = new HitSelector(canvas, 5, 5, true, 4, 3, -1, -1, -1, -1, -1);
    assertEquals(Arrays.asList(n), list(h.getItems()));
    // With the explicit order n then e and the codes {3, 4}, e wins: the code listed first ranks
    // highest, whatever the iteration order.
    h = new HitSelector(g, Arrays.asList(n, e).iterator(), 5, 5, true, 3, 4, -1, -1, -1, -1, -1);
    assertEquals(Arrays.asList(e), list(h.getItems()));
    h = new HitSelector(g, 5, 5, true, 3, 4, -1, -1, -1, -1, -1);
    assertEquals(Arrays.asList(e), list(h.getItems()));
  }

  @Test
  void codesOutsideTheRangeAreDropped() {
    // Every code given here is outside the accepted range, so none of them selects anything.
    assertFalse(new HitSelector(g, 5, 5, false, 7, -1, 9, -2, 100, -1, -1).hasHits());
    assertFalse(new HitSelector(canvas, 5, 5, false, 7).hasHits());
    assertFalse(new HitSelector(g, Arrays.asList(n).iterator(), 5, 5, true, 7, 8, -1, -1, -1, -1, -1).hasHits());
  }

  @Test
  void hiddenItemsCountOnlyWhenTheCanvasAsks() {
    g.bounds(n).setVisible(false);
    assertFalse(new HitSelector(canvas, 5, 5, false, 4).hasHits());
    assertFalse(new HitSelector(g, 5, 5, 4).hasHits());
    // The string "true" is not enough: only Boolean.TRUE makes the canvas count hidden items.
    canvas.putClientProperty("Graph2DView.hitTestInvisibleElements", "true");
    assertFalse(new HitSelector(canvas, 5, 5, false, 4).hasHits());
    canvas.putClientProperty("Graph2DView.hitTestInvisibleElements", Boolean.TRUE);
    assertSame(n, new HitSelector(canvas, 5, 5, false, 4).firstEdge());
  }

  @Test
  void canvasFindsNodeLabelKeysAloneAndOnlyWhenZoomedIn() {
    PortItem label = new PortItem();
    label.setText("A");
    g.bounds(n).addLabel(label);
    HitSelector h = new HitSelector(canvas, 5, 5, true, 6);
    // Code 6 finds n's label, and the label accessor returns the same PortItem that was added.
    assertSame(g.bounds(n).label(0), h.firstLabel());
    assertSame(label, h.getNodeLabel());
    // the label pass runs once, and only when labels are asked for
    assertEquals(1, list(new HitSelector(g, 5, 5, false).getLabels()).size());
    // Code 5 finds nothing at this point on the plain graph.
    assertFalse(new HitSelector(g, 5, 5, 5).hasHits());
    canvas.setZoom(0.25);
    // At zoom 0.25 the label lookup finds nothing, while the node lookup with code 4 still hits n.
    assertFalse(new HitSelector(canvas, 5, 5, true, 6).hasHits());
    assertSame(n, new HitSelector(canvas, 5, 5, true, 4).firstEdge());
  }

  @Test
  void innerNodeOfAGroupWins() {
    EdgeRef group = g.createEdgeRef();
    // The group's box (-10, -10, 40, 40) also covers (5, 5), yet its member n is reported first.
    g.bounds(group).setBounds(-10, -10, 40, 40);
    new Selection(g).setParent(n, group);
    assertSame(n, new HitSelector(g, 5, 5, 4).firstEdge());
  }

  @Test
  void narrowCyclesThroughStackedHits() {
    EdgeRef b = node(2, 2), c = node(4, 4);
    HitSelector h = new HitSelector(g, 5, 5, false, 4, -1, -1, -1, -1, -1, -1);
    // Narrowing at the same point returns a selector over the stacked items b, c, n; narrowing
    // that again rotates them by one, to c, n, b.
    h = h.narrow(g, 5, 5);
    assertEquals(Arrays.asList(b, c, n), list(h.getItems()));
    assertEquals(Arrays.asList(c, n, b), list(h.narrow(g, 5, 5).getItems()));
    HitSelector one = new HitSelector(g, 50, 5, 3);
    // With a single hit there is nothing to cycle through, so narrow returns the same selector.
    assertSame(one, one.narrow(g, 50, 5));
  }

  @Test
  void sameItemsComparesAsSets() {
    HitSelector ab = new HitSelector(), baa = new HitSelector(), a = new HitSelector();
    ab.addEdge(n);
    ab.addEdge(m);
    baa.addEdge(m);
    baa.addEdge(n);
    baa.addEdge(n);
    a.addEdge(n);
    // sameItems ignores order and duplicates, so {n, m} equals {m, n, n}, while a subset or null
    // compares as different.
    assertTrue(ab.sameItems(baa));
    assertFalse(ab.sameItems(a));
    assertFalse(ab.sameItems(null));
  }

  @Test
  void hooksDecideHitsAndCopiesAreIndependent() {
    // Overriding hitsNode to return false removes every node hit, so the selector is left with no
    // hits at all.
    HitSelector none = new HitSelector(g, 5, 5, 4) {
      protected boolean hitsNode(Bounds renderer, double px, double py) {
        return false;
      }
    };
    assertFalse(none.hasHits());
    HitSelector h = new HitSelector(g, 5, 5, 4);
    // The copy has its own item list: adding m to it leaves the original with its one hit.
    HitSelector copy = new HitSelector(h);
    copy.addEdge(m);
    assertEquals(1, list(h.getItems()).size());
    assertEquals(2, list(copy.getItems()).size());
  }
}
