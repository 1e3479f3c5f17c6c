/*
 * A mutable 2-D vector; subtract writes into the caller's out, and because both differences are
 * computed before set, out may be this instance itself.
 */
package app.layout.solver;

class BasicDisplacement implements MutableDisplacement {
	private double x;
	private double y;

	BasicDisplacement() {
	}

	BasicDisplacement(final double x, final double y) {
		this.set(x, y);
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	/**
	 * Euclidean length; for (3,4) it is 5.
	 */
	public double getLength() {
		return Math.sqrt(this.x * this.x + this.y * this.y);
	}

	public MutableDisplacement subtract(final Displacement other, final MutableDisplacement out) {
		out.set(this.x - other.getX(), this.y - other.getY());
		return out;
	}

	public void set(final double x, final double y) {
		this.x = x;
		this.y = y;
	}

	public void reset() {
		this.set(0.0, 0.0);
	}
}
