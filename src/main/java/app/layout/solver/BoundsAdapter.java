/*
 * Getters with other names map to the settings' preferred edge length and minimal node distance.
 */
package app.layout.solver;

/**
 * Exposes the organic-layout settings as LayoutSettings; every getter and setter goes straight
 * to them.
 */
class BoundsAdapter implements LayoutSettings {
	private final a.d.b.OrganicSettings settings;

	BoundsAdapter(a.d.b.OrganicSettings settings) {
		this.settings = settings;
	}

	public double getMaxDuration() {
		return this.settings.getMaxDuration();
	}

	public double getRatio() {
		return this.settings.getRatio();
	}

	public double getCompactness() {
		return this.settings.getCompactness();
	}

	/**
	 * Only compactness and ratio can be written; max duration, edge length and node distance are
	 * read-only here.
	 */
	public void setCompactness(double compactness) {
		this.settings.setCompactness(compactness);
	}

	public double getEdgeLength() {
		return this.settings.getPreferredEdgeLength();
	}

	public void setRatio(double ratio) {
		this.settings.setRatio(ratio);
	}

	public double getNodeDistance() {
		return this.settings.getMinimalNodeDistance();
	}
}
