package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import a.a.Node;
import a.d.LayoutGraph;
import org.junit.jupiter.api.Test;

class AdaptiveChooserTest {
	// Two nodes 100 apart on an edge: the greedy (spring) step at temperature 5 is (5, 0).
	private static Displacement move(AdaptiveChooser chooser, double progress) {
		LayoutGraph graph = new LayoutGraph();
		Node n = graph.createNode(0, 0, 10, 10);
		graph.createEdge(n, graph.createNode(100, 0, 10, 10));
		IterationContext context = Graphs.context(graph, 5.0, progress);
		MutableDisplacement out = new BasicDisplacement();
		assertSame(out, chooser.computeMove(context.getLayoutContext().getNodeData(n), context, out));
		assertEquals(5.0, AdaptiveChooser.lastScoreOf(chooser));
		return out;
	}

	@Test
	void progressPicksEarlyMiddleOrLateStrategy() {
		AdaptiveChooser chooser = new AdaptiveChooser();
		Displacement early = move(chooser, 0.3);
		assertEquals(5.0, early.getX(), 1e-9);
		assertEquals(0.0, early.getY(), 1e-9);
		// Middle: the greedy step plus a random one of 5 * 0.5 / depth 2.
		Displacement middle = move(chooser, 0.6);
		assertEquals(1.25, middle.subtract(early, new BasicDisplacement()).getLength(), 1e-9);
		// Late: a random step of length 5.
		Displacement late = move(chooser, 0.9);
		assertEquals(5.0, late.getLength(), 1e-9);
		assertNotEquals(1.25, late.subtract(early, new BasicDisplacement()).getLength(), 1e-6);
	}
}
