package app.layout.solver;

/**
 * A box grown by radius on every side: the given rectangle with corners of that radius.
 */
class ExpandedRectangle extends RoundedRectangle {
	ExpandedRectangle(final double x, final double y, final double w, final double h,
			final double radius) {
		super(x, y, w, h, radius);
	}
}
