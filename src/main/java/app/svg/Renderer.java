package app.svg;

import app.table.GraphData;
import app.table.RealizerContextFactory;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGSyntax;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Paints a graph on Batik's SVG generator, so that all the realizers draw becomes SVG elements
 * under the current parent element.
 */
public class Renderer extends RealizerContextFactory {
	private final Document document;

	private final SVGGraphics2D graphics;

	private Element parent;

	public Renderer() {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		graphics = new SVGGraphics2D(document);
		setParentElement(createElement("g"));
	}

	/**
	 * Paints the graph in full.
	 */
	public void paintNode(Graphics2D gfx, GraphData graph) {
		paintDetailed(gfx, graph);
	}

	/**
	 * Paints the graph in simplified form.
	 */
	public void renderNode(Graphics2D gfx, GraphData graph) {
		paintSimplified(gfx, graph);
	}

	/**
	 * The graphics whose drawing lands under the parent element.
	 */
	public Graphics2D getGraphics() {
		return graphics;
	}

	public Element getParentElement() {
		return parent;
	}

	public void setParentElement(Element parent) {
		this.parent = parent;
		graphics.setTopLevelGroup(parent);
	}

	/**
	 * Creates an element of the SVG namespace in this renderer's document.
	 */
	public Element createElement(String tag) {
		return document.createElementNS(SVGSyntax.SVG_NAMESPACE_URI, tag);
	}

	/**
	 * Paints the graph in full and writes it as an SVG document whose view box is the graph's
	 * bounding box with a margin of 10.
	 */
	public void write(GraphData graph, Writer out) throws IOException {
		setParentElement(createElement("g"));
		paintNode(graphics, graph);
		final Rectangle box = graph.getBoundingBox();
		final Element svg = graphics.getRoot();
		svg.setAttributeNS(null, "viewBox", (box.x - 10) + " " + (box.y - 10) + " "
				+ (box.width + 20) + " " + (box.height + 20));
		graphics.stream(svg, out);
	}
}
