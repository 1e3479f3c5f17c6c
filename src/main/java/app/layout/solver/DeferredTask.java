/*
 * Runnable that makes one node's BatchUpdater.applyStrategies call into a task for an executor.
 * The ContextCopy is made at construction, and getNode lets the updater score the same node
 * afterwards.
 */
package app.layout.solver;

class DeferredTask implements Runnable {
	private NodeData node;
	private IterationContext context;
	private final BatchUpdater batchUpdater;

	DeferredTask(BatchUpdater batchUpdater, NodeData node, final IterationContext masterContext) {
		this.batchUpdater = batchUpdater;
		this.node = node;
		this.context = new ContextCopy(masterContext);
	}

	public NodeData getNode() {
		return this.node;
	}

	public void run() {
		this.batchUpdater.applyStrategies(this.node, this.context);
	}
}
