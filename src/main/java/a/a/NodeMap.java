package a.a;

import java.util.HashMap;

/**
 * A node map, made by LayoutGraph.createNodeMap(); set(node, value) stores a value and get reads it.
 */
public class NodeMap extends HashMap<Object, Object> implements DataProvider {
	public void set(final Node node, final Object value) {
		this.put(node, value);
	}
}
