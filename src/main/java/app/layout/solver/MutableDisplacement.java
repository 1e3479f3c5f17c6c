package app.layout.solver;

/**
 * A displacement that can be changed.
 */
public interface MutableDisplacement extends Displacement {
	void set(double x, double y);

	/** Sets it to (0, 0). */
	void reset();
}
