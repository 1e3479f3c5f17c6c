package a.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The layout graph: nodes with boxes, edges, data providers by key, and hidden nodes. nodes(),
 * edges(), nodeCount() and getNodeArray() see only present (not hidden) nodes and the edges between
 * them; the geometry getters answer for hidden nodes too.
 */
public class LayoutGraph {
	private final List<a.a.Node> nodes = new ArrayList<>();
	private final List<a.a.Edge> edges = new ArrayList<>();
	private final Set<a.a.Node> hidden = new HashSet<>();
	// Upper-left x, y, width and height per node.
	private final Map<a.a.Node, double[]> boxes = new HashMap<>();
	private final Map<Object, a.a.DataProvider> providers = new HashMap<>();

	public a.a.Node createNode(final double x, final double y, final double w, final double h) {
		final a.a.Node node = new a.a.Node();
		this.nodes.add(node);
		this.boxes.put(node, new double[] {x, y, w, h});
		return node;
	}

	public a.a.Edge createEdge(final a.a.Node source, final a.a.Node target) {
		final a.a.Edge edge = new a.a.Edge(source, target);
		this.edges.add(edge);
		return edge;
	}

	public void setCenter(final a.a.Node node, final double x, final double y) {
		final double[] box = this.boxes.get(node);
		box[0] = x - box[2] / 2.0;
		box[1] = y - box[3] / 2.0;
	}

	/** Hides node and so its edges; false if it was hidden already. */
	public boolean hide(final a.a.Node node) {
		return this.hidden.add(node);
	}

	/** Shows node again; false if it was not hidden. */
	public boolean unhide(final a.a.Node node) {
		return this.hidden.remove(node);
	}

	public void addDataProvider(final Object key, final a.a.DataProvider provider) {
		this.providers.put(key, provider);
	}

	/** The data provider registered for key, or null. */
	public a.a.DataProvider getDataProvider(final Object key) {
		return this.providers.get(key);
	}

	private List<a.a.Node> present() {
		final List<a.a.Node> list = new ArrayList<>();
		for (final a.a.Node node : this.nodes) {
			if (!this.hidden.contains(node)) {
				list.add(node);
			}
		}
		return list;
	}

	public a.a.NodeCursor nodes() {
		return new a.a.NodeCursor(this.present());
	}

	public a.a.EdgeCursor edges() {
		final List<a.a.Edge> list = new ArrayList<>();
		for (final a.a.Edge edge : this.edges) {
			if (!this.hidden.contains(edge.source()) && !this.hidden.contains(edge.target())) {
				list.add(edge);
			}
		}
		return new a.a.EdgeCursor(list);
	}

	public int nodeCount() {
		return this.present().size();
	}

	/** A new array of the present nodes. */
	public a.a.Node[] getNodeArray() {
		return this.present().toArray(new a.a.Node[0]);
	}

	/** A new node map; give it back with disposeNodeMap(map). */
	public a.a.NodeMap createNodeMap() {
		return new a.a.NodeMap();
	}

	/** Disposes a node map made by createNodeMap(): it is emptied. */
	public void disposeNodeMap(final a.a.NodeMap map) {
		map.clear();
	}

	public double getX(final a.a.Node node) {
		return this.boxes.get(node)[0];
	}

	public double getY(final a.a.Node node) {
		return this.boxes.get(node)[1];
	}

	public double getWidth(final a.a.Node node) {
		return this.boxes.get(node)[2];
	}

	public double getHeight(final a.a.Node node) {
		return this.boxes.get(node)[3];
	}

	public double getCenterX(final a.a.Node node) {
		return this.getX(node) + this.getWidth(node) / 2.0;
	}

	public double getCenterY(final a.a.Node node) {
		return this.getY(node) + this.getHeight(node) / 2.0;
	}
}
