package a.d;

/**
 * A layout stage: a layouter wrapped around an optional core layouter, given by a().
 */
public abstract class bY implements H {
	private final H core;

	protected bY() {
		this(null);
	}

	protected bY(final H core) {
		this.core = core;
	}

	/** The core layouter, or null. */
	public H a() {
		return this.core;
	}
}
