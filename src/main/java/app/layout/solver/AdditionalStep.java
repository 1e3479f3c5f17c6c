package app.layout.solver;

/**
 * A further second step, made anew by StrategyHolder.newSecondStepScheme.
 */
class AdditionalStep extends FollowUpStep {
	AdditionalStep(final StrategyHolder holder) {
		super(holder);
	}
}
