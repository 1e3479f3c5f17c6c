package a.a;

import java.util.List;

/**
 * A node cursor over a fixed list: ok() tells whether it holds a node, node() gives it, next()
 * moves on.
 */
public class NodeCursor {
	private final List<Node> nodes;
	private int index;

	public NodeCursor(final List<Node> nodes) {
		this.nodes = nodes;
	}

	public boolean ok() {
		return this.index < this.nodes.size();
	}

	public Node node() {
		return this.nodes.get(this.index);
	}

	public void next() {
		++this.index;
	}
}
