package a.a;

import java.util.HashMap;

/**
 * A node map, made by a.d.K.m(); a(node, value) stores a value and get reads it.
 */
public class F extends HashMap<Object, Object> implements G {
	public void a(final Node node, final Object value) {
		this.put(node, value);
	}
}
