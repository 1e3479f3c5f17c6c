/*
 * main builds the graph through GraphData and Selection, using node() for each labelled box, then
 * passes it to SvgRenderer.write, which writes to a FileWriter.
 */
package app.svg;

import app.graph.EdgeRef;
import app.graph.NodeRef;
import app.graph.group.GroupNodeRealizer;
import app.graph.group.Selection;
import app.table.BendItem;
import app.table.GraphData;
import app.table.PortItem;

import java.awt.Color;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The library's example: a group node holding two labelled nodes joined by a labelled edge with a
 * bend, written as SVG to the file named by the first argument.
 */
public class SvgExample {
	public static void main(String[] args) throws IOException {
		final GraphData graph = new GraphData();
		final Selection hierarchy = new Selection(graph);
		final EdgeRef group = graph.createEdgeRef();
		final GroupNodeRealizer groupRealizer = new GroupNodeRealizer();
		groupRealizer.getStyle().setText("Group");
		groupRealizer.setColor(new Color(200, 220, 255, 120));
		graph.setRealizer(group, groupRealizer);
		groupRealizer.setClosed(false);
		final EdgeRef a = node(graph, "Alpha", 40, 60);
		final EdgeRef b = node(graph, "Beta", 200, 140);
		final NodeRef edge = graph.createNodeRef(a, b);
		graph.renderer(edge).addBend(240, 75);
		final BendItem edgeLabel = new BendItem();
		edgeLabel.setText("a to b");
		graph.renderer(edge).addLabel(edgeLabel);

		hierarchy.setParent(a, group);
		hierarchy.setParent(b, group);
		groupRealizer.revalidate();

		// With no argument, args[0] throws before any file is opened; try-with-resources closes
		// the writer even if write fails.
		try (Writer out = new FileWriter(args[0])) {
			new SvgRenderer().write(graph, out);
		}
	}

	/**
	 * Creates one box with a single text label and returns its reference for linking and
	 * parenting.
	 */
	private static EdgeRef node(GraphData graph, String text, double x, double y) {
		final EdgeRef node = graph.createEdgeRef();
		// Every box gets the same 80 by 30 size; only the position varies.
		graph.bounds(node).setBounds(x, y, 80, 30);
		final PortItem label = new PortItem();
		label.setText(text);
		graph.bounds(node).addLabel(label);
		return node;
	}
}
