/*
 * Edge view that looks up the source and target NodeData once, at construction. It reports a
 * preferred length, defaulting to 50, and an ideal length that adds both node radii to it. For
 * example, radii 10 and 15 give 75.
 */
package app.layout.solver;

public class EdgePair implements EdgeView {
	private NodeData targetNode;
	private a.a.Edge edge;
	private double weight;
	private MutableDisplacement scratch;
	private NodeData sourceNode;
	private final LayoutContext layout;

	EdgePair(LayoutContext layout, final a.a.Edge edge) {
		this.layout = layout;
		this.weight = 50.0;
		this.scratch = new BasicDisplacement();
		this.edge = edge;
		this.sourceNode = layout.getNodeData(edge.source());
		this.targetNode = layout.getNodeData(edge.target());
	}

	public double getPreferredLength() {
		return this.weight;
	}

	public double getIdealLength() {
		return this.sourceNode.getRadius() + this.targetNode.getRadius() + this.weight;
	}

	public void setPreferredLength(final double weight) {
		this.weight = weight;
	}

	public a.a.Edge getEdge() {
		return this.edge;
	}

	public a.a.Node getSourceNodeRef() {
		return this.edge.source();
	}

	public a.a.Node getTargetNodeRef() {
		return this.edge.target();
	}

	NodeData getSourceNode() {
		return this.sourceNode;
	}

	NodeData getTargetNode() {
		return this.targetNode;
	}

	public NodeView getSourceView() {
		return this.sourceNode;
	}

	public NodeView getTargetView() {
		return this.targetNode;
	}

	public double computeLength() {
		// Subtracts the target position from the source position into the reused scratch buffer
		// and returns the absolute length of the difference.
		this.sourceNode.getPosition().subtract(this.targetNode.getPosition(), this.scratch);
		return Math.abs(this.scratch.getLength());
	}
}
