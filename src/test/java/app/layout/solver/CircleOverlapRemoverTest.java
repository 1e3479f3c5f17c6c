/*
 * Checks that CircleOverlapRemover(0, 0, 50, 50) brings every corner of a node box that sticks out
 * of the radius-50 circle around the origin back inside it. Two outside nodes are scaled by the
 * same factor, so their centres keep their ratio. A frozen node, a node already inside the circle
 * and the node count all stay unchanged.
 */
package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import a.a.Node;
import a.d.LayoutGraph;
import org.junit.jupiter.api.Test;

class CircleOverlapRemoverTest {
	private static CircleOverlapRemover REMOVER = new CircleOverlapRemover(0, 0, 50, 50);

	@Test
	void allCornersEndInsideByOneFactorAndFrozenNodesStay() {
		LayoutGraph graph = new LayoutGraph();
		Node n = graph.createNode(95, -5, 10, 10);
		Node m = graph.createNode(-5, -205, 10, 10);
		Node frozen = graph.createNode(295, -5, 10, 10);
		IterationContext context = Graphs.context(graph, 0, 0);
		context.getLayoutContext().getNodeData(frozen).setInertia(1.0);
		REMOVER.apply(context, context.getLayoutContext());
		for (Node node : new Node[] {n, m}) {
			for (int corner = 0; corner < 4; ++corner) {
				double x = graph.getX(node) + corner % 2 * 10, y = graph.getY(node) + corner / 2 * 10;
				// Each of the four corners, picked by corner % 2 and corner / 2, must lie within
				// squared distance 2500 of the origin, with a small tolerance.
				assertTrue(x * x + y * y <= 50 * 50 + 1e-6);
			}
		}
		// n starts centred at (100, 0) and m at (0, -200), so m's y equals -2 times n's x; the
		// relation still holding afterwards shows both nodes were scaled by one factor.
		assertEquals(-2.0 * graph.getCenterX(n), graph.getCenterY(m), 1e-9);
		assertEquals(0.0, graph.getCenterY(n), 1e-9);
		// The frozen node keeps its centre x of 300 even though it lies far outside the circle.
		assertEquals(300.0, graph.getCenterX(frozen));
		assertEquals(3, graph.nodeCount(), "the frozen node is shown again");
	}

	@Test
	void nodesAlreadyInsideAreLeftAlone() {
		LayoutGraph graph = new LayoutGraph();
		Node n = graph.createNode(10, 10, 4, 4);
		IterationContext context = Graphs.context(graph, 0, 0);
		REMOVER.apply(context, context.getLayoutContext());
		// This node is centred at (12, 12), well within radius 50, so its centre x is unchanged.
		assertEquals(12.0, graph.getCenterX(n));
		assertEquals(1.0, CircleOverlapRemover.overlapFraction(0, 0, 1, 1, 0, 0, 0.5, 0));
	}
}
