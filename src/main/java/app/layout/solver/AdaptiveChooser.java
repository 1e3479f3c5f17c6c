/*
 * Picks one of three phase strategies for each move request by comparing the iteration progress
 * with two thresholds, then hands the move computation to that strategy. Each phase strategy is
 * built with a reference to this chooser. The static accessors at the bottom expose its
 * parameters, depth and last recorded temperature to the rest of the package.
 */
package app.layout.solver;

class AdaptiveChooser implements MoveStrategy {
	private StrategyParameters source;
	private EarlyPhaseStrategy greedy = new EarlyPhaseStrategy(this, null);
	private MiddlePhaseStrategy mixed = new MiddlePhaseStrategy(this, null);
	private LatePhaseStrategy random = new LatePhaseStrategy(this, null);
	/**
	 * Progress below lowThreshold selects greedy, below highThreshold mixed, otherwise random. For
	 * example, progress 0.6 with the defaults 0.5 and 0.8 selects mixed. If low is set at or above
	 * high, mixed is never chosen.
	 */
	private double lowThreshold = 0.5;
	
	private double highThreshold = 0.8;
	private PhaseStrategy active;
	
	private int depth = 2;
	private double lastScore;
	public AdaptiveChooser() {
		this(new StrategyParameters());
	}

	public AdaptiveChooser(final StrategyParameters source) {
		this.source = source;
	}

	public Displacement computeMove(final NodeView node,
			final IterationContext context, final MutableDisplacement out) {
		this.selectStrategy(context);
		// Stores the context temperature after selection but before delegation, so lastScoreOf
		// returns the current value while the active strategy runs.
		this.lastScore = context.getTemperature();
		this.active.computeMove(node, context, out);
		return out;
	}

	private void selectStrategy(final IterationContext context) {
		if (context.getProgress() < this.lowThreshold) {
			this.active = this.greedy;
		} else if (context.getProgress() < this.highThreshold) {
			this.active = this.mixed;
		} else {
			this.active = this.random;
		}
	}

	public int getDepth() {
		return this.depth;
	}

	public void setDepth(final int depth) {
		this.depth = depth;
	}

	public double getHighThreshold() {
		return this.highThreshold;
	}

	public void setHighThreshold(final double highThreshold) {
		this.highThreshold = highThreshold;
	}

	public double getLowThreshold() {
		return this.lowThreshold;
	}

	public void setLowThreshold(final double lowThreshold) {
		this.lowThreshold = lowThreshold;
	}

	// Accessors used by the phase strategies.
	static double lastScoreOf(final AdaptiveChooser chooser) {
		return chooser.lastScore;
	}

	static int depthOf(final AdaptiveChooser chooser) {
		return chooser.depth;
	}

	static StrategyParameters sourceOf(final AdaptiveChooser chooser) {
		return chooser.source;
	}
}
