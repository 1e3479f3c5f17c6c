package app;

import app.graph.EdgeRef;
import app.table.GraphData;

/**
 * A graph that a sweep reads node origins from. The origin of a node is its centre, taken from the
 * node's own graph, so it answers for nodes of any graph.
 */
public class SweepGeometry extends GraphData {
	public double originX(EdgeRef node) {
		return ((GraphData) node.getGraph()).center(node).x;
	}

	public double originY(EdgeRef node) {
		return ((GraphData) node.getGraph()).center(node).y;
	}
}
