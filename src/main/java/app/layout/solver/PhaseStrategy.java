package app.layout.solver;

/**
 * A move strategy for one phase of the iteration, chosen by an AdaptiveChooser whose last
 * score (the temperature), depth and parameters it reads.
 */
abstract class PhaseStrategy implements MoveStrategy {
	final AdaptiveChooser chooser;

	PhaseStrategy(final AdaptiveChooser chooser) {
		this.chooser = chooser;
	}

	/** Adds a step of the given length in a random direction to out. */
	static void jitter(final IterationContext context, final double length,
			final MutableDisplacement out) {
		final double angle = context.getRandom().nextDouble() * 2.0 * Math.PI;
		out.set(out.getX() + Math.cos(angle) * length, out.getY() + Math.sin(angle) * length);
	}
}
