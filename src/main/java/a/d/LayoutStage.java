package a.d;

/**
 * A layout stage: a layouter wrapped around an optional core layouter, given by getCoreLayouter().
 */
public abstract class LayoutStage implements Layouter {
	private final Layouter core;

	protected LayoutStage() {
		this(null);
	}

	protected LayoutStage(final Layouter core) {
		this.core = core;
	}

	/** The core layouter, or null. */
	public Layouter getCoreLayouter() {
		return this.core;
	}
}
