package a.a;

import java.util.List;

/**
 * An edge cursor over a fixed list: ok() tells whether it holds an edge, edge() gives it,
 * next() moves on.
 */
public class EdgeCursor {
	private final List<Edge> edges;
	private int index;

	public EdgeCursor(final List<Edge> edges) {
		this.edges = edges;
	}

	public boolean ok() {
		return this.index < this.edges.size();
	}

	public Edge edge() {
		return this.edges.get(this.index);
	}

	public void next() {
		++this.index;
	}
}
