/*
 * Keeps a width and height as doubles, implementing the abstract getters and setSize of
 * java.awt.geom.Dimension2D, so it can be used wherever a Dimension2D is expected.
 */
package a.geom;

import java.awt.geom.Dimension2D;

/**
 * A size in double precision.
 */
public class Ray extends Dimension2D {
	private double width;
	private double height;

	public Ray(double width, double height) {
		// The constructor goes through setSize, so a subclass that overrides setSize also sees the
		// initial size.
		setSize(width, height);
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	/**
	 * Both values are stored as given, with no check for negative or NaN sizes.
	 */
	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}
}
