package a.h;

/**
 * Constant data providers.
 */
public class aY {
	/** A provider that gives value for every key. */
	public static a.a.DataProvider a(final Object value) {
		return key -> value;
	}
}
