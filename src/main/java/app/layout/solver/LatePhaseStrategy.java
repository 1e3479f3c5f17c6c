package app.layout.solver;

/**
 * Random: a step of the temperature's length in a random direction.
 */
class LatePhaseStrategy extends PhaseStrategy {
	LatePhaseStrategy(final AdaptiveChooser chooser, final Placeholder unused) {
		super(chooser);
	}

	public Displacement computeMove(final NodeView node, final IterationContext context,
			final MutableDisplacement out) {
		jitter(context, AdaptiveChooser.lastScoreOf(this.chooser), out);
		return out;
	}
}
