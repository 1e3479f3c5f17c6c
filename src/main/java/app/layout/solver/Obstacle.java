package app.layout.solver;

import java.awt.Shape;

/**
 * An area a node must stay INSIDE or OUTSIDE of, with a strength and a behavior (REPEL or 0).
 */
class Obstacle {
	static final int INSIDE = 0;
	static final int OUTSIDE = 1;
	static final int REPEL = 1;

	final Shape shape;
	final int mode;
	final double margin;
	final double weight;
	double strength = 1.0;
	int behavior;

	Obstacle(final Shape shape, final int mode, final double margin, final double weight) {
		this.shape = shape;
		this.mode = mode;
		this.margin = margin;
		this.weight = weight;
	}

	void setStrength(final double strength) {
		this.strength = strength;
	}

	void setBehavior(final int behavior) {
		this.behavior = behavior;
	}
}
