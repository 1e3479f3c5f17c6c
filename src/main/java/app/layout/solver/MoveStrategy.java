package app.layout.solver;

/**
 * Computes one move for a node: it writes the move into out and returns it.
 */
interface MoveStrategy {
	Displacement computeMove(NodeView node, IterationContext context, MutableDisplacement out);
}
