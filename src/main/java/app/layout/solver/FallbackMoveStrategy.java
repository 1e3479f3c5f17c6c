package app.layout.solver;

/**
 * The plain move: a step along the node's edge forces.
 */
class FallbackMoveStrategy implements MoveStrategy {
	public Displacement computeMove(final NodeView node, final IterationContext context,
			final MutableDisplacement out) {
		return spring((NodeData) node, context.getTemperature(), out);
	}

	/**
	 * Adds to out the sum over the node's edges of the step that would give each edge its ideal
	 * length, cut to maxLength.
	 */
	static Displacement spring(final NodeData node, final double maxLength,
			final MutableDisplacement out) {
		double x = 0.0;
		double y = 0.0;
		for (final EdgePair edge : node.edges) {
			final NodeData other = edge.getSourceNode() == node ? edge.getTargetNode() : edge.getSourceNode();
			final double length = edge.computeLength();
			if (length > 0.0) {
				final double f = (length - edge.getIdealLength()) / length;
				x += (other.getX() - node.getX()) * f;
				y += (other.getY() - node.getY()) * f;
			}
		}
		final double length = Math.sqrt(x * x + y * y);
		final double f = length > maxLength ? maxLength / length : 1.0;
		out.set(out.getX() + x * f, out.getY() + y * f);
		return out;
	}
}
