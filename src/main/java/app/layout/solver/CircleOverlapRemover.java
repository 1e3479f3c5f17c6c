/*
 * Layout step that keeps nodes inside an axis-aligned ellipse given by a center and two radii.
 * Nodes with inertia 1.0 are hidden from the graph while resolveOverlaps runs. resolveOverlaps
 * tests the four box corners of every node against the ellipse and derives one shared scale
 * factor. If any corner lies outside, every node's position is scaled toward the center by that
 * factor.
 */
package app.layout.solver;

public class CircleOverlapRemover implements LayoutStep {
	private double radiusY;
	private double centerX;
	private double radiusX;
	private double centerY;

	public CircleOverlapRemover(final double centerX,
			final double centerY, final double radiusX,
			final double radiusY) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.radiusX = radiusX;
		this.radiusY = radiusY;
	}

	public void apply(final IterationContext context,
			final LayoutContext layoutContext) {
		final a.d.LayoutGraph graph = layoutContext.getGraph();
		// hider.hide receives the inertia-1.0 nodes before the scaling and hider.unhideAll follows
		// it, so the two calls stay paired around resolveOverlaps.
		final a.h.NodeHider hider = new a.h.NodeHider(graph);

		final a.a.NodeList frozenNodes = new a.a.NodeList();
		a.a.NodeCursor nc = graph.nodes();
		while (nc.ok()) {
			final a.a.Node node = nc.node();
			final NodeData nodeData = layoutContext
					.getNodeData(node);

			if (nodeData.getInertia() == 1.0) {
				frozenNodes.add(node);
			}

			nc.next();
		}

		hider.hide(frozenNodes);
		this.resolveOverlaps(context, layoutContext);
		hider.unhideAll();
	}

	// Pulls all nodes toward the ellipse center so that they fit inside it.
	private void resolveOverlaps(final IterationContext context,
			final LayoutContext layoutContext) {
		// Smallest corner factor seen so far; 1.0 means no checked corner lies outside, so nothing
		// moves.
		double result = 1.0;
		final a.d.LayoutGraph graph = layoutContext.getGraph();

		a.a.NodeCursor nc = graph.nodes();
		while (nc.ok()) {
			final a.a.Node node = nc.node();

			final NodeView view = layoutContext.getNodeView(node);

			final double halfWidth = view.getWidth() * 0.5;
			final double x = view.getX();
			final double halfHeight = view.getHeight() * 0.5;
			final double y = view.getY();
			// Each corner is the node center plus or minus half its width and height; the minimum
			// over all corners of all nodes wins.
			result = Math
					.min(result,
							overlapFraction(this.centerX, this.centerY,
									this.radiusX, this.radiusY, x, y,
									halfWidth, halfHeight));
			result = Math
					.min(result,
							overlapFraction(this.centerX, this.centerY,
									this.radiusX, this.radiusY, x, y,
									-halfWidth, halfHeight));
			result = Math
					.min(result,
							overlapFraction(this.centerX, this.centerY,
									this.radiusX, this.radiusY, x, y, halfWidth,
									-halfHeight));
			result = Math
					.min(result,
							overlapFraction(this.centerX, this.centerY,
									this.radiusX, this.radiusY, x, y, -halfWidth,
									-halfHeight));

			// A factor of 0.0 cannot get smaller, so the scan stops; scaling by 0 then puts every
			// node on the center.
			if (result == 0.0) {
				break;
			} else {
				nc.next();
			}

		}

		// Scales each node's offset from the center by result. For example, center (0, 0) and
		// result 0.5 move a node at (100, 40) to (50, 20).
		if (result < 1.0) {
			nc = graph.nodes();
			while (nc.ok()) {
				final a.a.Node node = nc.node();
				final NodeData nodeData = layoutContext
						.getNodeData(node);

				final double x = nodeData.getX();
				final double y = nodeData.getY();
				nodeData.setX(this.centerX
						+ (x - this.centerX) * result);

				nodeData.setY(this.centerY
						+ (y - this.centerY) * result);
				nc.next();
			}

		}
	}

	/**
	 * Works in coordinates where the ellipse is the unit circle: xi, yi equal the node center and
	 * xj, yj the corner. -1.0 + r is zero with r = 1. For example, with center 0 and radii 1, a
	 * node at (0.8, 0) with half width 0.4 has its corner at 1.2 and intersection (1, 0). That
	 * gives dist 0.2 and factor (0.8 - 0.2) / 0.8 = 0.75, which moves the center to 0.6 and the
	 * corner onto the ellipse. The factor is 0.0 when there is no intersection or dist is not
	 * below oldD.
	 */
	static double overlapFraction(final double centerX, final double centerY,
			final double radiusX, final double radiusY, final double startX,
			final double startY, final double offsetX, final double offsetY) {
		final double newX = startX + offsetX;
		final double newY = startY + offsetY;
		final double relX = (newX - centerX) / radiusX;
		final double relY = (newY - centerY) / radiusY;

		// Is already inside
		if (relX * relX + relY * relY <= 1.0) {
			return 1.0;
		}

		final double oldX = (startX - centerX) / radiusX;
		final double oldY = (startY - centerY) / radiusY;
		final double oldD = Math.sqrt(oldX * oldX + oldY * oldY);
		final double dX = relX - oldX;
		final double dY = relY - oldY;

		final double xi = relX - dX;
		final double yi = relY - dY;
		final double xj = dX + xi;
		final double yj = dY + yi;
		final double r = 1.0;

		// Line/circle intersection
		final double dr2 = xi * xi + yi * yi;
		final double D = dX * yj - xj * dY;
		final double discriminant = r * r * dr2 - D * D;

		if (discriminant >= 0.0) {
			final double root = Math.sqrt(discriminant);
			final double xa = (D * yi + xi * root) / dr2;
			final double ya = (-D * xi + yi * root) / dr2;

			final double ndx = xa - relX;
			final double ndy = -1.0 + r + ya - relY;
			final double dist = Math.sqrt(ndx * ndx + ndy * ndy);

			if (dist < oldD) {
				return (oldD - dist) / oldD;
			}
			return 0.0;
		}
		return 0.0;
	}
}
