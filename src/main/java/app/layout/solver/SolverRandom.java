package app.layout.solver;

import java.util.Random;

class SolverRandom extends Random {
	SolverRandom(final long seed) {
		super(seed);
	}

	/** A number from lo up to but not including hi. */
	int nextInRange(final int lo, final int hi) {
		return lo + this.nextInt(hi - lo);
	}
}
