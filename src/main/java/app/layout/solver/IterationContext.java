package app.layout.solver;

/**
 * The state of one solver iteration: temperature, progress (0 to 1), the layout, its settings,
 * the executors for tasks and a random source.
 */
public class IterationContext {
	private final LayoutContext layoutContext;
	private final SolverRandom random;
	private double temperature;
	private double progress;

	public IterationContext(final LayoutContext layoutContext, final long seed) {
		this.layoutContext = layoutContext;
		this.random = new SolverRandom(seed);
	}

	/** A copy of master with a random source of its own, seeded from master's. */
	IterationContext(final IterationContext master) {
		this.layoutContext = master.layoutContext;
		this.random = new SolverRandom(master.random.nextLong());
		this.temperature = master.temperature;
		this.progress = master.progress;
	}

	public double getTemperature() {
		return this.temperature;
	}

	public void setTemperature(final double temperature) {
		this.temperature = temperature;
	}

	public double getProgress() {
		return this.progress;
	}

	public void setProgress(final double progress) {
		this.progress = progress;
	}

	public LayoutContext getLayoutContext() {
		return this.layoutContext;
	}

	public GraphView getGraphView() {
		return this.layoutContext;
	}

	public a.d.b.OrganicSettings getSettings() {
		return this.layoutContext.settings;
	}

	SolverRandom getRandom() {
		return this.random;
	}

	TaskExecutor getSequentialExecutor() {
		return tasks -> tasks.forEach(Runnable::run);
	}

	TaskExecutor getParallelExecutor() {
		return tasks -> tasks.parallelStream().forEach(Runnable::run);
	}
}
