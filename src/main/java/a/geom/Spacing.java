package a.geom;

import java.awt.Insets;

/**
 * The margins on the four sides of a box.
 */
public class Spacing {
	public double top;
	public double left;
	public double bottom;
	public double right;

	public Spacing(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public Spacing(Insets insets) {
		this(insets.top, insets.left, insets.bottom, insets.right);
	}
}
