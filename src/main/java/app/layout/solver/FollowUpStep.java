package app.layout.solver;

/**
 * Disposes the grouping structure that InitialStep gave the holder.
 */
class FollowUpStep implements LayoutStep {
	private final StrategyHolder holder;

	FollowUpStep(final StrategyHolder holder) {
		this.holder = holder;
	}

	public void apply(final IterationContext context, final LayoutContext layoutContext) {
		if (this.holder.grouping != null) {
			this.holder.grouping.dispose();
			this.holder.grouping = null;
			this.holder.groupNodes = null;
		}
	}
}
