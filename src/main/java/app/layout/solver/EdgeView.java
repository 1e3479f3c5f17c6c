package app.layout.solver;

/**
 * Read access to an edge of the layout.
 */
public interface EdgeView {
	double getPreferredLength();

	double getIdealLength();

	double computeLength();
}
