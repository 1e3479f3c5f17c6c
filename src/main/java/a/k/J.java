package a.k;

/**
 * Insets: c top, d left, b bottom, a_3 right.
 */
public class J {
	public double c;
	public double d;
	public double b;
	public double a_3;

	public J(final double top, final double left, final double bottom, final double right) {
		this.c = top;
		this.d = left;
		this.b = bottom;
		this.a_3 = right;
	}

	/** The insets a provider value stands for: J itself, java.awt.Insets converted, else null. */
	public static J a(final Object value) {
		if (value instanceof java.awt.Insets) {
			final java.awt.Insets i = (java.awt.Insets) value;
			return new J(i.top, i.left, i.bottom, i.right);
		}
		return value instanceof J ? (J) value : null;
	}
}
