package app.layout.solver;

import java.util.ArrayList;
import java.util.List;

/**
 * The solver's data of one node. Its centre and size are those of the node in the graph.
 */
class NodeData implements NodeView {
	private final a.d.LayoutGraph graph;
	private final a.a.Node node;
	/** The edges at this node, filled by LayoutContext. */
	final List<EdgePair> edges = new ArrayList<>();
	/** The moves of this iteration, one per strategy. */
	final List<Displacement> moves = new ArrayList<>();
	private double inertia;
	private double temperature;
	private double moveLength;
	private boolean groupNode;

	NodeData(final a.d.LayoutGraph graph, final a.a.Node node) {
		this.graph = graph;
		this.node = node;
	}

	a.a.Node getNode() {
		return this.node;
	}

	public double getX() {
		return this.graph.getCenterX(this.node);
	}

	public double getY() {
		return this.graph.getCenterY(this.node);
	}

	void setX(final double x) {
		this.graph.setCenter(this.node, x, this.getY());
	}

	void setY(final double y) {
		this.graph.setCenter(this.node, this.getX(), y);
	}

	public double getWidth() {
		return this.graph.getWidth(this.node);
	}

	public double getHeight() {
		return this.graph.getHeight(this.node);
	}

	Displacement getPosition() {
		return new BasicDisplacement(this.getX(), this.getY());
	}

	/** Radius of the circle around the node's box. */
	double getRadius() {
		return Math.sqrt(this.getWidth() * this.getWidth() + this.getHeight() * this.getHeight()) / 2.0;
	}

	public double getMoveLength() {
		return this.moveLength;
	}

	void setMoveLength(final double moveLength) {
		this.moveLength = moveLength;
	}

	/** 1.0 freezes the node. */
	double getInertia() {
		return this.inertia;
	}

	void setInertia(final double inertia) {
		this.inertia = inertia;
	}

	double getTemperature() {
		return this.temperature;
	}

	void setTemperature(final double temperature) {
		this.temperature = temperature;
	}

	boolean isGroupNode() {
		return this.groupNode;
	}

	void setGroupNode(final boolean groupNode) {
		this.groupNode = groupNode;
	}

	void clearMoves() {
		this.moves.clear();
	}

	/** Stores a copy: callers reuse one displacement for several moves. */
	void addMove(final Displacement move) {
		this.moves.add(new BasicDisplacement(move.getX(), move.getY()));
	}
}
