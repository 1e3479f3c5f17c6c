package a.k;

/**
 * Insets: top, left, bottom and right.
 */
public class Insets {
	public double top;
	public double left;
	public double bottom;
	public double right;

	public Insets(final double top, final double left, final double bottom, final double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	/** The insets a provider value stands for: Insets itself, java.awt.Insets converted, else null. */
	public static Insets from(final Object value) {
		if (value instanceof java.awt.Insets) {
			final java.awt.Insets i = (java.awt.Insets) value;
			return new Insets(i.top, i.left, i.bottom, i.right);
		}
		return value instanceof Insets ? (Insets) value : null;
	}
}
