/*
 * Kernel returning the square of the distance for positive inputs and 0 for zero or negative ones.
 * For example, evaluate(3) gives 9 and evaluate(-3) gives 0.
 */
package app.layout.solver;

import app.table.HashNode;

class QuadKernel implements Kernel {
	private static final long serialVersion = HashNode
			.createNode(2366407264006517769L, -6904094380112162886L, null)
			.mix(79028659109012L);

	public double evaluate(double d) {
		if (this.isOutside(d)) {
			return 0.0D;
		}
		return d * d;
	}

	public boolean isOutside(double d) {
		return d <= 0.0D;
	}

	public String getName() {
		long key = serialVersion ^ 0x22df992625f8L;
		return "Quad";
	}
}
