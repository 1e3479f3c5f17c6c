package app.layout.solver;

import java.util.HashMap;
import java.util.Map;

/**
 * The solver's data of a graph: a NodeData per present node and an EdgePair per present edge,
 * rebuilt by update(), which bumps the version. It is also the GraphView of the iteration, so
 * readers and writers see the same node data.
 */
public class LayoutContext implements GraphView {
	private final a.d.LayoutGraph graph;
	final a.d.b.OrganicSettings settings;
	private final LayoutSettings layoutSettings;
	private final Map<a.a.Node, NodeData> nodes = new HashMap<>();
	private final Map<a.a.Edge, EdgePair> edges = new HashMap<>();
	private int version;

	public LayoutContext(final a.d.LayoutGraph graph, final a.d.b.OrganicSettings settings) {
		this.graph = graph;
		this.settings = settings;
		this.layoutSettings = new BoundsAdapter(settings);
		this.update();
	}

	/** Rebuilds the node and edge data from the graph's present nodes and edges. */
	public void update() {
		this.nodes.clear();
		this.edges.clear();
		for (a.a.NodeCursor nc = this.graph.nodes(); nc.ok(); nc.next()) {
			this.nodes.put(nc.node(), new NodeData(this.graph, nc.node()));
		}
		for (a.a.EdgeCursor ec = this.graph.edges(); ec.ok(); ec.next()) {
			final EdgePair edge = new EdgePair(this, ec.edge());
			this.edges.put(ec.edge(), edge);
			edge.getSourceNode().edges.add(edge);
			edge.getTargetNode().edges.add(edge);
		}
		++this.version;
	}

	NodeData getNodeData(final a.a.Node node) {
		return this.nodes.get(node);
	}

	EdgePair getEdgeData(final a.a.Edge edge) {
		return this.edges.get(edge);
	}

	int getVersion() {
		return this.version;
	}

	public NodeView getNodeView(final a.a.Node node) {
		return this.nodes.get(node);
	}

	public EdgeView getEdgeView(final a.a.Edge edge) {
		return this.edges.get(edge);
	}

	public int getNodeCount() {
		return this.nodes.size();
	}

	public double getLength() {
		return this.layoutSettings.getEdgeLength();
	}

	public double getRatio() {
		return this.layoutSettings.getRatio();
	}

	/** Side 0, 1, 2, 3: min x, min y, max x, max y of the node boxes. */
	private double extent(final int side) {
		double result = side < 2 ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
		for (final NodeData node : this.nodes.values()) {
			final double half = (side % 2 == 0 ? node.getWidth() : node.getHeight()) / 2.0;
			final double centre = side % 2 == 0 ? node.getX() : node.getY();
			result = side < 2 ? Math.min(result, centre - half) : Math.max(result, centre + half);
		}
		return result;
	}

	public double getMinX() {
		return this.extent(0);
	}

	public double getMaxX() {
		return this.extent(2);
	}

	public double getMinY() {
		return this.extent(1);
	}

	public double getMaxY() {
		return this.extent(3);
	}

	/** A move of more than one edge length counts as a fast move. */
	public double getMaxMove() {
		return this.layoutSettings.getEdgeLength();
	}

	public double getSpacing() {
		return this.layoutSettings.getNodeDistance();
	}

	public Displacement getCenter() {
		return new BasicDisplacement((this.getMinX() + this.getMaxX()) / 2.0,
				(this.getMinY() + this.getMaxY()) / 2.0);
	}

	public int getLayoutId() {
		return this.version;
	}

	public a.d.LayoutGraph getGraph() {
		return this.graph;
	}
}
