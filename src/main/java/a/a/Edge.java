package a.a;

/**
 * An edge of the layout graph a.d.LayoutGraph.
 */
public class Edge {
	private final Node source;
	private final Node target;

	public Edge(final Node source, final Node target) {
		this.source = source;
		this.target = target;
	}

	/** The source node. */
	public Node source() {
		return this.source;
	}

	/** The target node. */
	public Node target() {
		return this.target;
	}
}
