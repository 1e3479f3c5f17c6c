package app.sweep;

import app.geom.Vector2;

/**
 * Vector products for the sweep.
 */
public final class AngleUtil {
	private AngleUtil() {
	}

	/**
	 * The product conj(a)·b of a and b as complex numbers: x is the dot product and y the 2-D cross
	 * product a.x*b.y - a.y*b.x, positive when b lies counter-clockwise of a.
	 */
	public static Vector2 cross(Vector2 a, Vector2 b) {
		return new Vector2(a.x * b.x + a.y * b.y, a.x * b.y - a.y * b.x);
	}
}
