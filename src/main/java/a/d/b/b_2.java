package a.d.b;

/**
 * The organic-layout settings: h() maximal duration in ms, g() ratio, a() compactness (set by
 * b(double)), b() preferred edge length, e() minimal node distance, and whether an iteration
 * may run its tasks in parallel.
 */
public class b_2 {
	private double maxDuration = 30000.0;
	private double ratio = 1.0;
	private double compactness = 0.5;
	private double edgeLength = 40.0;
	private double nodeDistance = 10.0;
	private boolean multiThreaded;

	public double h() {
		return this.maxDuration;
	}

	public double g() {
		return this.ratio;
	}

	public void g(final double ratio) {
		this.ratio = ratio;
	}

	public double a() {
		return this.compactness;
	}

	public void b(final double compactness) {
		this.compactness = compactness;
	}

	public double b() {
		return this.edgeLength;
	}

	public double e() {
		return this.nodeDistance;
	}

	public boolean isMultiThreaded() {
		return this.multiThreaded;
	}

	public void setMultiThreaded(final boolean multiThreaded) {
		this.multiThreaded = multiThreaded;
	}
}
