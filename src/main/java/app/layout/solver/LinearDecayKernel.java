/*
 * Kernel falling linearly from 1 at distance 0 to 0 at distance 2, and returning 0 from 2 upward.
 * For example, evaluate(0.5) gives 0.75.
 */
package app.layout.solver;

import app.table.HashNode;

class LinearDecayKernel implements Kernel {
	private static final long serialVersion = HashNode
			.createNode(-3735504442002800410L, 9010680643002824600L, null)
			.mix(16558221721773L);

	public double evaluate(double d) {
		if (this.isOutside(d)) {
			return 0.0D;
		}

		return 1.0D - d / 2.0D;
	}

	public boolean isOutside(double d) {
		return d >= 2.0D;
	}

	public String getName() {
		long key = serialVersion ^ 0x5d299b390a9dL;
		return "Linear Dec 0.5";
	}
}
