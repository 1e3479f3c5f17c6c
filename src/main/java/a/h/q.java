package a.h;

/**
 * Shows one partition of a graph at a time; the partition of a node is its value in the map.
 */
public class q {
	private final a.d.LayoutGraph graph;
	private final a.a.NodeMap partitions;
	private final aH hider;

	public q(final a.d.LayoutGraph graph, final a.a.NodeMap partitions) {
		this.graph = graph;
		this.partitions = partitions;
		this.hider = new aH(graph);
	}

	/** Shows only the nodes whose partition is id, after showing the previous partition's rest. */
	public void c(final a.a.Node id) {
		this.hider.i();
		for (a.a.NodeCursor nc = this.graph.nodes(); nc.ok(); nc.next()) {
			if (this.partitions.get(nc.node()) != id) {
				this.hider.b(nc.node());
			}
		}
	}

	/** Shows all nodes again. */
	public void f() {
		this.hider.i();
	}
}
