/*
 * Builds one node's move from the chooser's last score: a spring step computed from the node and
 * that score, plus a random step that is a fraction of the score long.
 */
package app.layout.solver;

/**
 * Mixed: the greedy step plus a random one of temperature * jitter / depth.
 */
class MiddlePhaseStrategy extends PhaseStrategy {
	MiddlePhaseStrategy(final AdaptiveChooser chooser, final Placeholder unused) {
		super(chooser);
	}

	public Displacement computeMove(final NodeView node, final IterationContext context,
			final MutableDisplacement out) {
		final double temperature = AdaptiveChooser.lastScoreOf(this.chooser);
		FallbackMoveStrategy.spring((NodeData) node, temperature, out);
		// With score 10, jitter 0.5 and depth 2, the random step is 2.5 long.
		jitter(context, temperature * AdaptiveChooser.sourceOf(this.chooser).jitter
				/ AdaptiveChooser.depthOf(this.chooser), out);
		return out;
	}
}
