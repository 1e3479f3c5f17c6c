package app.layout.solver;

/**
 * Pulls a member of a group of the holder toward that group's centre, as far as the temperature
 * at most; other nodes get the holder's fallback move.
 */
class DefaultMoveStrategy implements MoveStrategy {
	private final StrategyHolder holder;

	DefaultMoveStrategy(final StrategyHolder holder) {
		this.holder = holder;
	}

	public Displacement computeMove(final NodeView node, final IterationContext context,
			final MutableDisplacement out) {
		final a.a.Node parent = this.holder.grouping.getParent(((NodeData) node).getNode());
		if (!this.holder.groupNodes.contains(parent)) {
			return this.holder.fallbackStrategy.computeMove(node, context, out);
		}
		final a.d.LayoutGraph graph = context.getLayoutContext().getGraph();
		final double dx = graph.getCenterX(parent) - node.getX();
		final double dy = graph.getCenterY(parent) - node.getY();
		final double length = Math.sqrt(dx * dx + dy * dy);
		final double f = length > context.getTemperature() ? context.getTemperature() / length : 1.0;
		out.set(dx * f, dy * f);
		return out;
	}
}
