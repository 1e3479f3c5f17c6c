package a.d.b;

/**
 * The organic-layout settings: maximal duration in ms, ratio, compactness, preferred edge length,
 * minimal node distance, and whether an iteration may run its tasks in parallel.
 */
public class OrganicSettings {
	private double maxDuration = 30000.0;
	private double ratio = 1.0;
	private double compactness = 0.5;
	private double edgeLength = 40.0;
	private double nodeDistance = 10.0;
	private boolean multiThreaded;

	public double getMaxDuration() {
		return this.maxDuration;
	}

	public double getRatio() {
		return this.ratio;
	}

	public void setRatio(final double ratio) {
		this.ratio = ratio;
	}

	public double getCompactness() {
		return this.compactness;
	}

	public void setCompactness(final double compactness) {
		this.compactness = compactness;
	}

	public double getPreferredEdgeLength() {
		return this.edgeLength;
	}

	public double getMinimalNodeDistance() {
		return this.nodeDistance;
	}

	public boolean isMultiThreaded() {
		return this.multiThreaded;
	}

	public void setMultiThreaded(final boolean multiThreaded) {
		this.multiThreaded = multiThreaded;
	}
}
