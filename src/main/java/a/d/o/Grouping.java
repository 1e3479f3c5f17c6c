package a.d.o;

/**
 * The grouping structure of a graph, read from the providers under the keys of GroupingKeys. The
 * root is null: getParent(node) returns getRoot() for top-level nodes.
 */
public class Grouping {
	private a.a.DataProvider parents;
	private a.a.DataProvider groups;

	public Grouping(final a.d.LayoutGraph graph) {
		this.parents = graph.getDataProvider(GroupingKeys.PARENT_GROUP);
		this.groups = graph.getDataProvider(GroupingKeys.GROUP_NODE);
	}

	/** True if the graph carries no grouping information. */
	public static boolean isFlat(final a.d.LayoutGraph graph) {
		return graph.getDataProvider(GroupingKeys.PARENT_GROUP) == null
				&& graph.getDataProvider(GroupingKeys.GROUP_NODE) == null;
	}

	/** True for group nodes. */
	public boolean isGroupNode(final a.a.Node node) {
		return this.groups != null && this.groups.getBool(node);
	}

	/** The parent group of node, or getRoot() for a top-level node. */
	public a.a.Node getParent(final a.a.Node node) {
		return this.parents == null ? this.getRoot() : (a.a.Node) this.parents.get(node);
	}

	/** The root marker. */
	public a.a.Node getRoot() {
		return null;
	}

	/** True for edges that touch a group node. */
	public boolean isGroupEdge(final a.a.Edge edge) {
		return this.isGroupNode(edge.source()) || this.isGroupNode(edge.target());
	}

	/** Lets go of the graph's providers. */
	public void dispose() {
		this.parents = null;
		this.groups = null;
	}
}
