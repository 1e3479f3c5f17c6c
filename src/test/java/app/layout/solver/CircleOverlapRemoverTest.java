package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CircleOverlapRemoverTest {
	private static final CircleOverlapRemover REMOVER = new CircleOverlapRemover(0, 0, 50, 50);

	@Test
	void allCornersEndInsideTheEllipse() {
		final a.d.K graph = new a.d.K();
		final a.a.B n = graph.createNode(95, -5, 10, 10);
		final IterationContext context = Graphs.context(graph, 0, 0);
		REMOVER.apply(context, context.getLayoutContext());
		for (final double x : new double[] {graph.h_3(n), graph.h_3(n) + 10}) {
			for (final double y : new double[] {graph.d_4(n), graph.d_4(n) + 10}) {
				assertTrue((x / 50) * (x / 50) + (y / 50) * (y / 50) <= 1 + 1e-9);
			}
		}
		assertTrue(graph.i_3(n) > 40, "moved only as far as needed");
	}

	@Test
	void oneFactorForAllNodesAndFrozenNodesStay() {
		final a.d.K graph = new a.d.K();
		final a.a.B n = graph.createNode(95, -5, 10, 10);
		final a.a.B m = graph.createNode(-5, -205, 10, 10);
		final a.a.B frozen = graph.createNode(295, -5, 10, 10);
		final IterationContext context = Graphs.context(graph, 0, 0);
		context.getLayoutContext().getNodeData(frozen).setInertia(1.0);
		REMOVER.apply(context, context.getLayoutContext());
		assertEquals(-2.0 * graph.i_3(n), graph.b_7(m), 1e-9);
		assertEquals(0.0, graph.b_7(n), 1e-9);
		assertEquals(300.0, graph.i_3(frozen));
		assertEquals(3, graph.t(), "the frozen node is shown again");
	}

	@Test
	void nodesAlreadyInsideAreLeftAlone() {
		final a.d.K graph = new a.d.K();
		final a.a.B n = graph.createNode(10, 10, 4, 4);
		final IterationContext context = Graphs.context(graph, 0, 0);
		REMOVER.apply(context, context.getLayoutContext());
		assertEquals(12.0, graph.i_3(n));
		assertEquals(1.0, CircleOverlapRemover.overlapFraction(0, 0, 1, 1, 0, 0, 0.5, 0));
	}
}
