package a.h;

/**
 * Shows one partition of a graph at a time; the partition of a node is its value in the map.
 */
public class PartitionView {
	private final a.d.LayoutGraph graph;
	private final a.a.NodeMap partitions;
	private final NodeHider hider;

	public PartitionView(final a.d.LayoutGraph graph, final a.a.NodeMap partitions) {
		this.graph = graph;
		this.partitions = partitions;
		this.hider = new NodeHider(graph);
	}

	/** Shows only the nodes whose partition is id, after showing the previous partition's rest. */
	public void showPartition(final a.a.Node id) {
		this.hider.unhideAll();
		for (a.a.NodeCursor nc = this.graph.nodes(); nc.ok(); nc.next()) {
			if (this.partitions.get(nc.node()) != id) {
				this.hider.hide(nc.node());
			}
		}
	}

	/** Shows all nodes again. */
	public void showAll() {
		this.hider.unhideAll();
	}
}
