package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

class BatchUpdaterTest {
	private static BatchUpdater updater(final boolean shuffle) {
		final BatchUpdater updater = new BatchUpdater(shuffle);
		updater.strategies.add(new FallbackMoveStrategy());
		updater.strategies.add(new AdaptiveChooser());
		return updater;
	}

	private static a.a.B[] chain(final a.d.K graph, final int count) {
		final a.a.B[] nodes = new a.a.B[count];
		for (int i = 0; i < count; ++i) {
			nodes[i] = graph.createNode(i * 30, (i % 3) * 20, 10, 10);
			if (i > 0) {
				graph.createEdge(nodes[i - 1], nodes[i]);
			}
		}
		return nodes;
	}

	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	void everyFreeNodeGetsOneMovePerStrategyAndIsMoved(final boolean multiThreaded) {
		final a.d.K graph = new a.d.K();
		// 31 nodes give batches of 11, so the parallel executor runs too.
		final a.a.B[] nodes = chain(graph, 31);
		final IterationContext context = Graphs.context(graph, 3.0, 0.9);
		context.getSettings().setMultiThreaded(multiThreaded);
		final LayoutContext layout = context.getLayoutContext();
		layout.getNodeData(nodes[0]).setInertia(1.0);
		final BatchUpdater updater = updater(false);
		updater.updateBatch(context);
		for (int i = 0; i < nodes.length; ++i) {
			final NodeData data = layout.getNodeData(nodes[i]);
			final boolean frozen = i == 0;
			assertEquals(frozen ? 0 : 2, data.moves.size());
			// The moves are copies, not the one displacement the updater reuses.
			assertTrue(frozen || data.moves.get(0).getX() != data.moves.get(1).getX());
			assertEquals(frozen ? 0.0 : 3.0, data.getTemperature());
			final double moved = Math.hypot(data.getX() - (i * 30 + 5), data.getY() - ((i % 3) * 20 + 5));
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
		final a.d.K graph = new a.d.K();
		final a.a.B[] nodes = chain(graph, 4);
		final IterationContext context = Graphs.context(graph, 3.0, 0.0);
		final LayoutContext layout = context.getLayoutContext();
		final BatchUpdater updater = updater(false);
		updater.updateBatch(context);
		graph.hide(nodes[3]);
		final NodeData hidden = layout.getNodeData(nodes[3]);
		hidden.clearMoves();
		updater.updateBatch(context);
		assertEquals(2, hidden.moves.size(), "the cached array still holds the hidden node");
		hidden.clearMoves();
		updater.reset();
		updater.updateBatch(context);
		assertEquals(0, hidden.moves.size());

		final a.a.B added = graph.createNode(200, 0, 10, 10);
		layout.update();
		updater.updateBatch(context);
		assertEquals(2, layout.getNodeData(added).moves.size());
	}

	@Test
	void shuffleWithTwoNodesSkipsTheRandomPairSwaps() {
		final a.d.K graph = new a.d.K();
		chain(graph, 2);
		final IterationContext context = Graphs.context(graph, 1000.0, 0.9);
		assertDoesNotThrow(() -> updater(true).updateBatch(context));
	}
}
