package a.a;

/**
 * A data provider: the value of a key, such as a node.
 */
public interface DataProvider {
	Object get(Object key);

	/** True only for the value Boolean.TRUE; false for no entry. */
	default boolean getBool(final Object key) {
		return Boolean.TRUE.equals(this.get(key));
	}
}
