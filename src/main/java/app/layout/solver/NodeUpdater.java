package app.layout.solver;

import java.util.ArrayList;
import java.util.List;

/**
 * Updates the nodes once per iteration: the move strategies each give a move, the temperature
 * function a temperature, and the position strategy applies the moves.
 */
abstract class NodeUpdater {
	List<MoveStrategy> strategies = new ArrayList<>();
	/** By default the iteration's temperature, less the node's inertia share. */
	TemperatureFunction temperatureFunction = (node, context) -> context.getTemperature()
			* (1.0 - node.getInertia());
	PositionStrategy positionStrategy = new PositionStrategy();

	public abstract void updateBatch(IterationContext context);

	public abstract void reset();
}
