/*
 * Checks that the GraphView of an IterationContext reports the move lengths and extents written by
 * one BatchUpdater pass that uses only the fallback strategy.
 */
package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import a.a.Node;
import a.d.LayoutGraph;
import org.junit.jupiter.api.Test;

class LayoutContextTest {
	@Test
	void graphViewSeesTheNodeDataTheUpdaterWrites() {
		LayoutGraph graph = new LayoutGraph();
		Node n = graph.createNode(0, 0, 10, 10);
		graph.createEdge(n, graph.createNode(100, 0, 10, 10));
		IterationContext context = Graphs.context(graph, 5.0, 0.0);
		BatchUpdater updater = new BatchUpdater();
		updater.strategies.add(new FallbackMoveStrategy());
		updater.updateBatch(context);

		GraphView view = context.getGraphView();
		// At temperature 5.0, n's recorded move length comes out as 5.
		assertEquals(5.0, view.getNodeView(n).getMoveLength(), 1e-9);
		// The extents use node centres: the boxes at x 0 and 100, each 10 wide, give 5 and 105,
		// and the centre x is (5 + 105) / 2 = 55.
		assertEquals(5.0, view.getMinX(), 1e-9);
		assertEquals(105.0, view.getMaxX(), 1e-9);
		assertEquals(55.0, view.getCenter().getX(), 1e-9);
		assertEquals(5.0, view.getCenter().getY(), 1e-9);
	}
}
