package a.a;

import java.util.List;

/**
 * A node cursor over a fixed list: f() tells whether it holds a node, a_5() gives it, d() moves on.
 */
public class P {
	private final List<Node> nodes;
	private int index;

	public P(final List<Node> nodes) {
		this.nodes = nodes;
	}

	public boolean f() {
		return this.index < this.nodes.size();
	}

	public Node a_5() {
		return this.nodes.get(this.index);
	}

	public void d() {
		++this.index;
	}
}
