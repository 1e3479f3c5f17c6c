package app.table;

import app.graph.EdgeRef;
import app.graph.NodeCursor;
import app.graph.PortCursor;
import app.graph.group.Selection;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Paints whole graphs: group nodes first, then edges, then the other nodes, each in full or
 * simplified form.
 */
public class RealizerContextFactory {
	/** The clip of an unclipped graphics: every node intersects it. */
	private static final Rectangle2D ALL = new Rectangle2D.Double(-Double.MAX_VALUE / 2, -Double.MAX_VALUE / 2, Double.MAX_VALUE, Double.MAX_VALUE);

	public RealizerContextFactory() {
	}

	/**
	 * The clip of g for painting the edge, or null when g is unclipped.
	 */
	static PathClip createClip(EdgeRenderer edge, Graphics2D g) {
		Shape clip = g.getClip();
		return clip == null ? null : new PathClip(edge, clip);
	}

	/**
	 * Paints every visible edge and node of the graph in full.
	 */
	public void paintDetailed(Graphics2D gfx, GraphData graph) {
		paintGraph(gfx, graph, true);
	}

	/**
	 * Paints every visible edge and node of the graph in simplified form.
	 */
	public void paintSimplified(Graphics2D gfx, GraphData graph) {
		paintGraph(gfx, graph, false);
	}

	private void paintGraph(Graphics2D gfx, GraphData graph, boolean detailed) {
		final Rectangle2D clip = gfx.getClipBounds() != null ? gfx.getClipBounds() : ALL;
		// group nodes go first, outer before inner, so the edges and nodes inside stay visible
		final Selection hierarchy = Selection.forGraph(graph);
		final List<EdgeRef> groups = new ArrayList<>();
		for (PortCursor c = graph.portCursor(); hierarchy != null && c.ok(); c.next()) {
			if (hierarchy.hasChildren(c.current())) {
				groups.add(c.current());
			}
		}
		groups.sort(Comparator.comparingInt(node -> hierarchy.getDepth(node)));
		for (EdgeRef group : groups) {
			paintNode(gfx, graph.bounds(group), clip, detailed);
		}
		for (NodeCursor c = graph.edges(); c.ok(); c.next()) {
			final EdgeRenderer edge = graph.renderer(c.current());
			if (edge.isVisible()) {
				if (detailed) {
					paintLabeledEdge(gfx, edge);
				} else {
					paintPlainEdge(gfx, edge);
				}
			}
		}
		for (PortCursor c = graph.portCursor(); c.ok(); c.next()) {
			if (!groups.contains(c.current())) {
				paintNode(gfx, graph.bounds(c.current()), clip, detailed);
			}
		}
	}

	/**
	 * Paints the node if it is visible and intersects the clip; the intersection test refreshes the
	 * box of an open group.
	 */
	private void paintNode(Graphics2D gfx, Bounds node, Rectangle2D clip, boolean detailed) {
		if (node.isVisible() && node.intersects(clip.getX(), clip.getY(), clip.getWidth(), clip.getHeight())) {
			if (detailed) {
				paintLabeledNode(gfx, node);
			} else {
				paintUnlabeledNode(gfx, node);
			}
		}
	}

	/**
	 * Paints the node in full: its shape, labels and ports.
	 */
	public void paintLabeledNode(Graphics2D gfx, Bounds node) {
		node.paint(gfx);
	}

	/**
	 * Paints the node simplified: its box filled in its colour, then its labels.
	 */
	public void paintUnlabeledNode(Graphics2D gfx, Bounds node) {
		if (node.getColor() != null) {
			gfx.setColor(node.getColor());
			gfx.fill(node.getBounds());
		}
		for (int i = 0; i < node.labelCount(); i++) {
			node.getLabel(i).paint(gfx);
		}
	}

	/**
	 * Paints the edge in full: its path, arrows, labels and selection, through its path painter.
	 */
	public void paintLabeledEdge(Graphics2D gfx, EdgeRenderer edge) {
		edge.paint(gfx, false);
	}

	/**
	 * Paints the edge simplified: its path in the default stroke, then its labels.
	 */
	public void paintPlainEdge(Graphics2D gfx, EdgeRenderer edge) {
		if (edge.getLinePaint() != null) {
			gfx.setPaint(edge.getLinePaint());
			gfx.setStroke(EdgeRenderer.getDefaultLineStroke());
			gfx.draw(edge.getPath());
		}
		edge.paintContent(gfx);
	}
}
