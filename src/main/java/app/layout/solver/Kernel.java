package app.layout.solver;

/**
 * A distance kernel: a weight per distance, zero outside its reach.
 */
interface Kernel {
	double evaluate(double distance);

	boolean isOutside(double distance);

	String getName();
}
