package app.layout.solver;

/**
 * Read access to a node of the layout: centre, size and the length of its last move.
 */
public interface NodeView {
	double getX();

	double getY();

	double getWidth();

	double getHeight();

	double getMoveLength();
}
