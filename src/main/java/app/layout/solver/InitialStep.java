package app.layout.solver;

/**
 * Gives the holder the grouping structure of the graph and the list of its group nodes.
 */
class InitialStep implements LayoutStep {
	private final StrategyHolder holder;

	InitialStep(final StrategyHolder holder) {
		this.holder = holder;
	}

	public void apply(final IterationContext context, final LayoutContext layoutContext) {
		final a.d.LayoutGraph graph = layoutContext.getGraph();
		this.holder.grouping = new a.d.o.Grouping(graph);
		this.holder.groupNodes = new a.a.NodeList();
		for (a.a.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
			if (this.holder.grouping.isGroupNode(nc.node())) {
				this.holder.groupNodes.add(nc.node());
			}
		}
	}
}
