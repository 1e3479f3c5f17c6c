package a.d.o;

/**
 * The grouping structure of a graph, read from the providers under the keys of b_2. The root is
 * null: e(node) returns e() for top-level nodes.
 */
public class E {
	private a.a.DataProvider parents;
	private a.a.DataProvider groups;

	public E(final a.d.LayoutGraph graph) {
		this.parents = graph.getDataProvider(b_2.b);
		this.groups = graph.getDataProvider(b_2.c);
	}

	/** True if the graph carries no grouping information. */
	public static boolean a(final a.d.LayoutGraph graph) {
		return graph.getDataProvider(b_2.b) == null && graph.getDataProvider(b_2.c) == null;
	}

	/** True for group nodes. */
	public boolean b(final a.a.Node node) {
		return this.groups != null && this.groups.getBool(node);
	}

	/** The parent group of node, or e() for a top-level node. */
	public a.a.Node e(final a.a.Node node) {
		return this.parents == null ? this.e() : (a.a.Node) this.parents.get(node);
	}

	/** The root marker. */
	public a.a.Node e() {
		return null;
	}

	/** True for edges that touch a group node. */
	public boolean a(final a.a.Edge edge) {
		return this.b(edge.source()) || this.b(edge.target());
	}

	/** Lets go of the graph's providers. */
	public void d() {
		this.parents = null;
		this.groups = null;
	}
}
