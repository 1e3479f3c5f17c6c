/*
 * Runs one iteration over all graph nodes. Nodes with inertia exactly 1.0 only get their moves
 * cleared and their temperature recomputed. Every other node runs all configured move strategies,
 * then gets a temperature and a position move from applyScoring. The node array and batch size are
 * cached and rebuilt when the layout context version changes, and reset forces a rebuild. In
 * multi-threaded mode the array is processed in batches whose strategy work is handed to an
 * executor as DeferredTask objects; otherwise two sequential passes are made. After each batch or
 * node, shuffleRange reorders the array so later visits follow a different order.
 */
package app.layout.solver;

import java.util.ArrayList;
import java.util.Iterator;

class BatchUpdater extends NodeUpdater {
	private double shuffleRate = 0.25;
	/**
	 * Reusable buffer for applyScoring, reset before each use.
	 */
	private MutableDisplacement scratchScorer = new BasicDisplacement();
	private a.a.Node[] nodes;
	private boolean shuffle;
	private int cachedVersion;
	private int batchSize;

	BatchUpdater() {
		this(false);
	}

	BatchUpdater(final boolean shuffle) {
		this.shuffle = shuffle;
	}

	public double getShuffleRate() {
		return this.shuffleRate;
	}

	public void setShuffleRate(final double shuffleRate) {
		this.shuffleRate = shuffleRate;
	}

	public boolean isShuffle() {
		return this.shuffle;
	}

	public void setShuffle(final boolean shuffle) {
		this.shuffle = shuffle;
	}

	public void reset() {
		this.nodes = null;
		// Together with the null array, this makes the next updateBatch call rebuild the cache and
		// the batch size.
		this.cachedVersion = -1;
	}

	public void updateBatch(final IterationContext context) {
		final LayoutContext layoutContext = context.getLayoutContext();

		// A rebuild also recomputes batchSize from the current node count.
		if (this.nodes == null || this.cachedVersion != layoutContext.getVersion()) {
			this.nodes = this.prepareNodes(layoutContext);
		}

		if (context.getSettings().isMultiThreaded()) {
			final ArrayList tasks = new ArrayList(this.nodes.length);

			int i = 0;
			while (i < this.nodes.length) {
				tasks.clear();
				// j is the last index of the batch, clipped to the array end. For example, 10
				// nodes with batchSize 4 give batches 0-3, 4-7 and 8-9.
				final int j = Math.min(i + this.batchSize - 1, this.nodes.length - 1);

				for (int k = i; k <= j; ++k) {
					final NodeData node = layoutContext.getNodeData(this.nodes[k]);

					// Frozen nodes are not turned into tasks, so the scoring loop below skips
					// them.
					if (node.getInertia() == 1.0) {
						node.clearMoves();
						node.setTemperature(temperatureFunction.compute(node, context));
					} else {
						// Each task wraps the context in its own ContextCopy at this point.
						tasks.add(new DeferredTask(this, node, context));
					}
				}

				// Small batches run sequentially, larger ones in parallel.
				(tasks.size() < 10 ? context.getSequentialExecutor() : context.getParallelExecutor())
						.execute(tasks);

				// Scoring runs after execute returns, in task order, for the non-frozen nodes of
				// this batch only.
				for (final Iterator it = tasks.iterator(); it.hasNext();) {
					final DeferredTask task = (DeferredTask) it.next();
					this.applyScoring(task.getNode(), context);
				}

				// Swaps in this call can move nodes into indices that this pass has not reached
				// yet.
				this.shuffleRange(i, j, context);
				i += this.batchSize;
			}

		} else {
			// First sequential pass runs strategies for every non-frozen node before any node is
			// scored.
			int i = 0;
			while (i < this.nodes.length) {
				final NodeData node = layoutContext.getNodeData(this.nodes[i]);

				if (node.getInertia() == 1.0) {
					node.clearMoves();
					node.setTemperature(temperatureFunction.compute(node, context));
				} else {
					this.applyStrategies(node, context);
				}

				++i;
			}
			// Second pass scores each non-frozen node and reorders around its single index. Frozen
			// nodes skip both steps.
			for (i = 0; i < this.nodes.length; ++i) {
				final NodeData node = layoutContext.getNodeData(this.nodes[i]);

				if (node.getInertia() == 1.0) {
					continue;
				}

				this.applyScoring(node, context);
				this.shuffleRange(i, i, context);
			}
		}
	}

	/**
	 * In shuffle mode, a node whose move length exceeds maxMove * (2 - shuffleRate) is swapped
	 * with the node amount places ahead, wrapping at the end. For example, rate 0.25 gives a limit
	 * of 1.75 * maxMove, and range 4..7 swaps index 5 with 9. Without shuffle mode, each index i
	 * is swapped with nextInt(i + 1).
	 */
	private void shuffleRange(final int start, final int end, final IterationContext context) {
		final GraphView geomView = context.getGraphView();
		final double maxMoveAllowed = geomView.getMaxMove();

		if (this.shuffle) {
			final int amount = end - start + 1;
			int i = start;

			while (i <= end) {
				if (geomView.getNodeView(this.nodes[i]).getMoveLength() > maxMoveAllowed
						* (2.0 - this.shuffleRate)) {
					this.swapNodes(i, (i + amount) % this.nodes.length);
				}
				++i;
			}

			// Arrays of two or fewer nodes skip the random swaps that follow.
			if (this.nodes.length <= 2) {
				return;
			}

			for (i = start; i <= end; ++i) {
				// Each index where nextInRange(0, 2) returns 1 swaps two indices drawn from end +
				// 1 to end + batchSize, both taken modulo the array length.
				if (context.getRandom().nextInRange(0, 2) == 1) {
					this.swapNodes(
							context.getRandom()
									.nextInRange(end + 1, end + this.batchSize)
									% this.nodes.length,
							context.getRandom()
									.nextInRange(end + 1, end + this.batchSize)
									% this.nodes.length);
				}
			}

		} else {
			for (int i = start; i <= end; ++i) {
				this.swapNodes(i, context.getRandom().nextInt(i + 1));
			}
		}
	}

	/**
	 * Empty hooks called just before and after each strategy in applyStrategies; subclasses may
	 * override them.
	 */
	protected void beforeStrategy(final NodeData nodeData) {
	}

	protected void afterStrategy(final MoveStrategy strategy) {
	}

	/**
	 * Clears earlier moves, then for each strategy in list order resets one shared result, calls
	 * the hooks around computeMove and adds the returned displacement to the node. result is a
	 * local rather than a field, so concurrent calls from DeferredTask each use their own.
	 */
	protected void applyStrategies(final NodeData node,
			final IterationContext context) {
		node.clearMoves();
		final MutableDisplacement result = new BasicDisplacement();

		int i = 0;
		while (i < this.strategies.size()) {
			final MoveStrategy strategy = this.strategies.get(i);
			result.reset();
			this.beforeStrategy(node);
			node.addMove(strategy.computeMove(node, context, result));
			this.afterStrategy(strategy);

			++i;
		}

	}

	private void applyScoring(final NodeData nodeData,
			final IterationContext context) {
		nodeData.setTemperature(temperatureFunction.compute(nodeData, context));
		this.scratchScorer.reset();
		positionStrategy.computeMove(nodeData, context, this.scratchScorer);
	}

	private void swapNodes(final int i, final int j) {
		// Swapping an index with itself does nothing.
		if (i != j) {
			final a.a.Node tmp = this.nodes[j];
			this.nodes[j] = this.nodes[i];
			this.nodes[i] = tmp;
		}
	}

	private final a.a.Node[] prepareNodes(
			final LayoutContext context) {
		// The stored version lets updateBatch detect a changed graph.
		this.cachedVersion = context.getVersion();
		// One third of nodeCount() plus one, so never zero. For example, 10 nodes give 4.
		this.batchSize = context.getGraph().nodeCount() / 3 + 1;
		return context.getGraph().getNodeArray();
	}
}
