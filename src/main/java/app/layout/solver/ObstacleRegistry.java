package app.layout.solver;

/**
 * Takes the obstacles that keep nodes inside or outside of areas during the layout.
 */
interface ObstacleRegistry {
	void addObstacles(ObstacleMap obstacles);

	void removeObstacles(ObstacleMap obstacles);
}
