package a.h;

/**
 * Constant data providers.
 */
public class DataProviders {
	/** A provider that gives value for every key. */
	public static a.a.DataProvider constant(final Object value) {
		return key -> value;
	}
}
