package app.layout.solver;

import java.awt.geom.RoundRectangle2D;

/**
 * A rectangle with corners rounded by the given radius.
 */
class RoundedRectangle extends RoundRectangle2D.Double {
	RoundedRectangle(final double x, final double y, final double w, final double h,
			final double cornerRadius) {
		super(x, y, w, h, 2.0 * cornerRadius, 2.0 * cornerRadius);
	}
}
