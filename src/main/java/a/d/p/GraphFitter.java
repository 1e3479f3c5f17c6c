package a.d.p;

/**
 * Fits the present nodes of a graph into a rectangle.
 */
public class GraphFitter {
	/**
	 * Moves the centre of the nodes' bounding box onto the rectangle's centre and, where the box
	 * is too large, scales the node centres toward it so that every node box lies inside.
	 */
	public static void fit(final a.d.LayoutGraph graph, final double x, final double y,
			final double w, final double h) {
		double minX = Double.POSITIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		for (a.a.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
			final a.a.Node n = nc.node();
			minX = Math.min(minX, graph.getX(n));
			minY = Math.min(minY, graph.getY(n));
			maxX = Math.max(maxX, graph.getX(n) + graph.getWidth(n));
			maxY = Math.max(maxY, graph.getY(n) + graph.getHeight(n));
		}
		final double boxX = (minX + maxX) / 2.0;
		final double boxY = (minY + maxY) / 2.0;
		// The largest factor f with f * |offset| + half the node size <= half the rectangle.
		double f = 1.0;
		for (a.a.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
			final a.a.Node n = nc.node();
			final double dx = Math.abs(graph.getCenterX(n) - boxX);
			final double dy = Math.abs(graph.getCenterY(n) - boxY);
			if (dx > 0.0) {
				f = Math.min(f, (w - graph.getWidth(n)) / 2.0 / dx);
			}
			if (dy > 0.0) {
				f = Math.min(f, (h - graph.getHeight(n)) / 2.0 / dy);
			}
		}
		f = Math.max(f, 0.0);
		for (a.a.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
			final a.a.Node n = nc.node();
			graph.setCenter(n, x + w / 2.0 + (graph.getCenterX(n) - boxX) * f,
					y + h / 2.0 + (graph.getCenterY(n) - boxY) * f);
		}
	}
}
