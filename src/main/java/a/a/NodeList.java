package a.a;

import java.util.ArrayList;

/**
 * A node list; nodes() walks it in insertion order.
 */
public class NodeList extends ArrayList<Node> {
	public NodeCursor nodes() {
		return new NodeCursor(this);
	}
}
