/*
 * Gives one node's temperature for the current iteration.
 */
package app.layout.solver;

interface TemperatureFunction {
	double compute(NodeData node, IterationContext context);
}
