/*
 * Checks that BatchUpdater, given a FallbackMoveStrategy and an AdaptiveChooser, records one move
 * per strategy on each node it updates, stamps the context temperature on that node and moves it.
 * A node with inertia 1.0 gets no moves and stays where it is. The helpers build the updater and a
 * chain of nodes joined by edges. The tests then call updateBatch on an IterationContext from
 * Graphs.context, at times after reset, after hiding a node, or after a node is added and the
 * layout context is updated.
 */
package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import a.a.Node;
import a.d.LayoutGraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class BatchUpdaterTest {
	/**
	 * The updater is built with two strategies, so the first test expects two recorded moves on
	 * each free node; adding or removing a strategy here changes that count.
	 */
	private static BatchUpdater updater(boolean shuffle) {
		BatchUpdater updater = new BatchUpdater(shuffle);
		updater.strategies.add(new FallbackMoveStrategy());
		updater.strategies.add(new AdaptiveChooser());
		return updater;
	}

	private static Node[] chain(LayoutGraph graph, int count) {
		Node[] nodes = new Node[count];
		for (int i = 0; i < count; ++i) {
			// Node i starts with its top-left corner at x = i*30 and y cycling through 0, 20 and
			// 40, with a 10 by 10 box, so its centre is (i*30+5, (i%3)*20+5); for example, node 4
			// is centred at (125, 25).
			nodes[i] = graph.createNode(i * 30, (i % 3) * 20, 10, 10);
			if (i > 0) {
				graph.createEdge(nodes[i - 1], nodes[i]);
			}
		}
		return nodes;
	}

	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	void everyFreeNodeGetsOneMovePerStrategyAndIsMoved(boolean multiThreaded) {
		LayoutGraph graph = new LayoutGraph();
		// 31 nodes give batches of 11, so the parallel executor runs too.
		Node[] nodes = chain(graph, 31);
		IterationContext context = Graphs.context(graph, 3.0, 0.9);
		context.getSettings().setMultiThreaded(multiThreaded);
		LayoutContext layout = context.getLayoutContext();
		// Inertia 1.0 freezes node 0, which is why the loop below expects no moves, zero
		// temperature and zero displacement for index 0 only.
		layout.getNodeData(nodes[0]).setInertia(1.0);
		BatchUpdater updater = updater(false);
		updater.updateBatch(context);
		for (int i = 0; i < nodes.length; ++i) {
			NodeData data = layout.getNodeData(nodes[i]);
			boolean frozen = i == 0;
			assertEquals(frozen ? 0 : 2, data.moves.size());
			// The moves are copies, not the one displacement the updater reuses.
			assertTrue(frozen || data.moves.get(0).getX() != data.moves.get(1).getX());
			assertEquals(frozen ? 0.0 : 3.0, data.getTemperature());
			// The distance from the starting centre must be positive for free nodes and must equal
			// the move length the node data reports.
			double moved = Math.hypot(data.getX() - (i * 30 + 5), data.getY() - ((i % 3) * 20 + 5));
			assertEquals(frozen, moved == 0.0);
			assertEquals(moved, data.getMoveLength(), 1e-9);
		}
		// A second pass reaches every node again: the array is still a permutation.
		context.setTemperature(7.0);
		updater.updateBatch(context);
		for (int i = 1; i < nodes.length; ++i) {
			assertEquals(7.0, layout.getNodeData(nodes[i]).getTemperature());
		}
	}

	@Test
	void resetOrNewVersionRebuildsTheNodeArray() {
		LayoutGraph graph = new LayoutGraph();
		Node[] nodes = chain(graph, 4);
		IterationContext context = Graphs.context(graph, 3.0, 0.0);
		BatchUpdater updater = updater(false);
		updater.updateBatch(context);
		// After node 3 is hidden and the updater is reset, the rebuilt node array leaves that node
		// out, so its temperature stays at the 0 set here instead of becoming 3.0.
		graph.hide(nodes[3]);
		NodeData hidden = context.getLayoutContext().getNodeData(nodes[3]);
		hidden.setTemperature(0);
		updater.reset();
		updater.updateBatch(context);
		assertEquals(0.0, hidden.getTemperature());

		Node added = graph.createNode(200, 0, 10, 10);
		// Updating the layout context registers the new node, and the next updateBatch reaches it
		// without a reset call, stamping 3.0 on it.
		context.getLayoutContext().update();
		updater.updateBatch(context);
		assertEquals(3.0, context.getLayoutContext().getNodeData(added).getTemperature());
	}

	@Test
	void shuffleWithTwoNodesSkipsTheRandomPairSwaps() {
		LayoutGraph graph = new LayoutGraph();
		chain(graph, 2);
		// With only two nodes and shuffling on, the pass only has to finish without an exception.
		assertDoesNotThrow(() -> updater(true).updateBatch(Graphs.context(graph, 1000.0, 0.9)));
	}
}
