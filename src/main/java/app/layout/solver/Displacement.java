package app.layout.solver;

/**
 * A 2-D vector: a move or a position.
 */
public interface Displacement {
	double getX();

	double getY();

	double getLength();

	/** Writes this minus other into out and returns out. */
	MutableDisplacement subtract(Displacement other, MutableDisplacement out);
}
