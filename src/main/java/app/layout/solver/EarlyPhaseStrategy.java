package app.layout.solver;

/**
 * Greedy: a step along the node's edge forces, as long as the temperature at most.
 */
class EarlyPhaseStrategy extends PhaseStrategy {
	EarlyPhaseStrategy(final AdaptiveChooser chooser, final Placeholder unused) {
		super(chooser);
	}

	public Displacement computeMove(final NodeView node, final IterationContext context,
			final MutableDisplacement out) {
		return FallbackMoveStrategy.spring((NodeData) node, AdaptiveChooser.lastScoreOf(this.chooser), out);
	}
}
