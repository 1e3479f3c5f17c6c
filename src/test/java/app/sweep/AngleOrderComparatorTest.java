/*
 * Checks AngleOrderComparator against a SweepContext whose pivot is (1, 0). Each edge runs from a
 * node centred at a chosen point to one shared end node, and sorting by the comparator orders the
 * edges by the y of their source centres.
 */
package app.sweep;

import static org.junit.jupiter.api.Assertions.*;

import app.SweepGeometry;
import app.geom.Vector2;
import app.graph.EdgeRef;
import app.graph.NodeRef;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class AngleOrderComparatorTest {
  private final SweepGeometry graph = new SweepGeometry();
  /**
   * Every edge built by edgeFrom ends at this one node, so the edges differ only in their source
   * position.
   */
  private final EdgeRef end = graph.createEdgeRef();

  /** An edge whose source node is centred at (x, y). */
  private NodeRef edgeFrom(double x, double y) {
    EdgeRef n = graph.createEdgeRef();
    // A 30 by 30 box whose corner is offset by 15 centres the source node exactly at (x, y).
    graph.bounds(n).setBounds(x - 15, y - 15, 30, 30);
    return graph.createNodeRef(n, end);
  }

  @Test
  void ordersEdgesByTheCrossProductWithThePivot() {
    SweepContext context = new SweepContext();
    context.pivot = new Vector2(1, 0);
    AngleOrderComparator comparator = new AngleOrderComparator(context);
    NodeRef e5 = edgeFrom(0, 5), e1 = edgeFrom(7, 1), e3 = edgeFrom(-2, 3);
    List<NodeRef> edges = new ArrayList<>(List.of(e5, e1, e3));
    edges.sort(comparator);
    // Sources at y 1, 3 and 5 come out in that order regardless of their x values 7, -2 and 0.
    assertEquals(List.of(e1, e3, e5), edges);
    // Two sources at the same y 5 but at different x compare as equal.
    assertEquals(0, comparator.compare(e5, edgeFrom(9, 5)));
  }
}
