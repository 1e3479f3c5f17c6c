package app.layout.solver;

/**
 * Moves a node by the mean of its stored moves, cut to the node's temperature, and records the
 * move's length.
 */
class PositionStrategy {
	Displacement computeMove(final NodeData node, final IterationContext context,
			final MutableDisplacement out) {
		for (final Displacement move : node.moves) {
			out.set(out.getX() + move.getX() / node.moves.size(),
					out.getY() + move.getY() / node.moves.size());
		}
		final double length = out.getLength();
		if (length > node.getTemperature()) {
			out.set(out.getX() * node.getTemperature() / length, out.getY() * node.getTemperature() / length);
		}
		node.setX(node.getX() + out.getX());
		node.setY(node.getY() + out.getY());
		node.setMoveLength(out.getLength());
		return out;
	}
}
