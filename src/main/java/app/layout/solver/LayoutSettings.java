package app.layout.solver;

/**
 * The settings of a layout run.
 */
interface LayoutSettings {
	double getMaxDuration();

	double getRatio();

	double getCompactness();

	void setCompactness(double compactness);

	double getEdgeLength();

	void setRatio(double ratio);

	double getNodeDistance();
}
