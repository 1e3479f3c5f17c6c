package app.layout.solver;

import java.util.Collections;
import java.util.List;

/**
 * The obstacles that apply to each node.
 */
class ObstacleMap {
	private final a.a.NodeMap nodeToList;

	ObstacleMap(final a.a.NodeMap nodeToList) {
		this.nodeToList = nodeToList;
	}

	/** The obstacles of node; empty if it has none. */
	List<?> getObstacles(final a.a.Node node) {
		final Object list = this.nodeToList.get(node);
		return list == null ? Collections.emptyList() : (List<?>) list;
	}
}
