package app.layout.solver;

final class StrategyHolder {
	a.d.o.Grouping grouping;
	a.a.NodeList groupNodes;

	LayoutStep firstStep;
	LayoutStep secondStep;
	MoveStrategy fallbackStrategy;
	MoveStrategy primaryStrategy;

	/**
	 * The steps and the primary strategy all receive this holder, so they share its grouping and
	 * groupNodes fields.
	 */
	public StrategyHolder() {
		this.firstStep = new InitialStep(this);
		this.secondStep = new FollowUpStep(this);
		
		this.primaryStrategy = new DefaultMoveStrategy(this);
		this.fallbackStrategy = new FallbackMoveStrategy();
	}

	public LayoutStep firstStepScheme() {
		return this.firstStep;
	}

	public LayoutStep secondStepScheme() {
		return this.secondStep;
	}

	public MoveStrategy fallbackStrategyRef() {
		return this.fallbackStrategy;
	}

	public MoveStrategy primaryStrategyRef() {
		return this.primaryStrategy;
	}

	/**
	 * Returns a new step on every call, while secondStepScheme always returns the same instance.
	 */
	public LayoutStep newSecondStepScheme() {
		return new AdditionalStep(this);
	}
}
