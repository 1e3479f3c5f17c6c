package app.sweep;

import app.geom.Vector2;

/**
 * The state of a sweep: the direction the elements are ordered against.
 */
class SweepContext {
	Vector2 pivot;
}
