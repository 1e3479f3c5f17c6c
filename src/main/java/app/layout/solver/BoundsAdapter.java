package app.layout.solver;

/**
 * Exposes a bounds object as LayoutSettings; every getter and setter goes straight to it.
 */
class BoundsAdapter implements LayoutSettings {
	private final a.d.b.b_2 bounds;

	BoundsAdapter(a.d.b.b_2 bounds) {
		this.bounds = bounds;
	}

	public double getMaxDuration() {
		return this.bounds.h();
	}

	public double getRatio() {
		return this.bounds.g();
	}

	public double getCompactness() {
		return this.bounds.a();
	}

	public void setCompactness(double d) {
		this.bounds.b(d);
	}

	public double getEdgeLength() {
		return this.bounds.b();
	}

	public void setRatio(double d) {
		this.bounds.g(d);
	}

	public double getNodeDistance() {
		return this.bounds.e();
	}
}
