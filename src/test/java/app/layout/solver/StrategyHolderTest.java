/*
 * Runs one iteration by hand: StrategyHolder's first-step scheme, a BatchUpdater pass with the
 * holder's primary strategy, then the second-step scheme. It then checks where a group member, two
 * connected nodes and the group node end up, and that the holder's grouping field is cleared
 * afterwards.
 */
package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import a.a.Node;
import a.d.LayoutGraph;
import org.junit.jupiter.api.Test;

class StrategyHolderTest {
	@Test
	void oneIterationRunsThroughTheHoldersStepsAndStrategies() {
		LayoutGraph graph = new LayoutGraph();
		Node g = graph.createNode(0, 0, 100, 100);
		Node n = graph.createNode(300, 45, 10, 10);
		Node m = graph.createNode(0, 300, 10, 10);
		Node k = graph.createNode(200, 300, 10, 10);
		graph.createEdge(m, k);
		Graphs.group(graph, g, n);
		IterationContext context = Graphs.context(graph, 5.0, 0.0);
		StrategyHolder holder = new StrategyHolder();
		// secondStepScheme returns the same instance on each call, while newSecondStepScheme
		// creates a new one each time.
		assertSame(holder.secondStepScheme(), holder.secondStepScheme());
		assertNotSame(holder.newSecondStepScheme(), holder.newSecondStepScheme());

		holder.firstStepScheme().apply(context, context.getLayoutContext());
		BatchUpdater updater = new BatchUpdater();
		updater.strategies.add(holder.primaryStrategyRef());
		updater.updateBatch(context);
		holder.secondStepScheme().apply(context, context.getLayoutContext());

		// The member is pulled toward its group's centre, the others get the fallback's springs.
		assertEquals(300.0, graph.getCenterX(n), 1e-9);
		assertEquals(50.0, graph.getCenterY(n), 1e-9);
		// m and k start centred at x 5 and 205 on the same edge, and each moves 5 toward the
		// other, to 10 and 200.
		assertEquals(10.0, graph.getCenterX(m), 1e-9);
		assertEquals(200.0, graph.getCenterX(k), 1e-9);
		assertEquals(50.0, graph.getCenterX(g));
		assertNull(holder.grouping);
	}
}
