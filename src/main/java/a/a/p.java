package a.a;

import java.util.List;

/**
 * An edge cursor over a fixed list: f() tells whether it holds an edge, b_4() gives it, d() moves on.
 */
public class p {
	private final List<Edge> edges;
	private int index;

	public p(final List<Edge> edges) {
		this.edges = edges;
	}

	public boolean f() {
		return this.index < this.edges.size();
	}

	public Edge b_4() {
		return this.edges.get(this.index);
	}

	public void d() {
		++this.index;
	}
}
