package app.svg;

import app.graph.EdgeRef;
import app.graph.NodeRef;
import app.table.BendItem;
import app.table.EdgeRenderer;
import app.table.GraphData;
import app.table.HashNode;
import app.table.Bounds;
import app.table.PortItem;

import java.awt.Graphics2D;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A renderer implementation that generates SVG code.
 */
public class SvgRenderer extends Renderer
{
	/**
	 * Elements are painted without additional label groups.
	 */
	public static final byte MODE_DEFAULT = 0;
	
	/**
	 * The text lines of each multi-line label are collected in a separate group.
	 */
	public static final byte MODE_ELEMENTS = 1;
	
	/**
	 * Labels are painted after their element, each into a separate group.
	 */
	public static final byte MODE_TEXT = 2;

	/**
	 * Labels are temporarily replaced by wrappers bound to the element's group.
	 */
	public static final byte MODE_GROUPS = 3;
	
	/**
	 * Any mode other than 1, 2 or 3 takes the default branch and paints straight into the element
	 * group, with no extra label groups.
	 */
	private byte mode = MODE_GROUPS;

	private static final long KEY_SEED = HashNode.createNode(2603161893527088871L, 8829462925098940138L, null).mix(150823888671120L);

	/**
	 * The prepareGraphics hook runs before every node paint, so subclasses can adjust state per
	 * node.
	 */
	public void paintNode(Graphics2D gfx, GraphData ctx) {
		prepareGraphics();
		super.paintNode(gfx, ctx);
	}
		
	public void renderNode(Graphics2D gfx, GraphData ctx) {
		prepareGraphics();
		super.renderNode(gfx, ctx);
	}
	
	public void paintUnlabeledNode(Graphics2D gfx, Bounds ctx) {
		writeNode(gfx, ctx, false);
	}
	
	public void paintLabeledNode(Graphics2D gfx, Bounds ctx) {
		writeNode(gfx, ctx, true);
	}
	
	public void paintPlainEdge(Graphics2D gfx, EdgeRenderer ctx) {
		writeEdge(gfx, ctx, false);
	}
	
	public void paintLabeledEdge(Graphics2D gfx, EdgeRenderer ctx) {
		writeEdge(gfx, ctx, true);
	}

	/**
	 * Each node's output is wrapped in its own group, whose id comes from buildNodeId. The parent
	 * element is switched so the painting in super lands inside that group. It is switched back
	 * before writeNodeExtras, so the extras see the finished group.
	 */
	protected void writeNode(Graphics2D gfx, Bounds ctx, boolean labeled) {
		long decryptKey = KEY_SEED ^ 0x353183684b57L;
		Element oldRoot = getParentElement();
		Element gElem = createElement("g");
		gElem.setAttribute("id", buildNodeId(ctx.getEdgeRef()));
		oldRoot.appendChild(gElem);
		setParentElement(gElem);
		switch(getMode()) {
		case MODE_ELEMENTS:
			writeNodeLabelsMerged(gfx, ctx, labeled, gElem);
			break;
		case MODE_TEXT:
			writeNodeLabelsSeparate(gfx, ctx, labeled, gElem);
			break;
		case MODE_GROUPS:
			writeNodeLabelsNested(gfx, ctx, labeled, gElem);
			break;
		default:
			if(labeled) {
				super.paintLabeledNode(gfx, ctx);
			}
			else {
				super.paintUnlabeledNode(gfx, ctx);
			}
			break;
		}
		setParentElement(oldRoot);
		writeNodeExtras(ctx.getEdgeRef(), gElem);
	}
	
	/**
	 * Labels are removed from last to first so the indexes of labels not yet removed stay valid.
	 * Wrappers are then added in the original order, so wrapper i takes label i's place. The
	 * finally block puts the originals back even if painting throws.
	 */
	private void writeNodeLabelsNested(Graphics2D gfx, Bounds ctx, boolean labeled, Element gElem) {
		int nlc = ctx.labelCount();
		NodeLabelWrapper[] nlw = new NodeLabelWrapper[nlc];
		for(int i = nlc-1; i>-1;i--) {
			PortItem item = ctx.getLabel(i);
			nlw[i] = new NodeLabelWrapper(this, gElem, item);
			ctx.removeLabel(item);
		}
		for(int i = 0; i<nlc; i++) {
			ctx.addLabel(NodeLabelWrapper.getReplacement(nlw[i]));
		}
		try {
			if(labeled) {
				super.paintLabeledNode(gfx, ctx);
			}
			else {
				super.paintUnlabeledNode(gfx, ctx);
			}
		}
		finally {
			for(int i = nlc-1; i>-1;i--) {
				ctx.removeLabel(ctx.getLabel(i));
			}
			for(int i = 0; i<nlc; i++) {
				ctx.addLabel(NodeLabelWrapper.getOriginal(nlw[i]));
			}			
		}		
	}
	
	/**
	 * With labeled set, this paints the node normally and adds no label groups. Otherwise, every
	 * label is hidden while the node is painted. Visibility is then restored in finally, and each
	 * label is painted into its own group appended to the node group.
	 */
	private void writeNodeLabelsSeparate(Graphics2D gfx, Bounds ctx, boolean labeled, Element gElem) {
		if(labeled) {
			super.paintLabeledNode(gfx, ctx);
		}
		else {
			int nlc = ctx.labelCount();
			boolean[] visibility = new boolean[nlc];
			for(int i=0; i<nlc;i++) {
				PortItem nl = ctx.getLabel(i);
				visibility[i] = nl.isVisible();
				nl.setVisible(false);
			}
			try {
				// Paint with all labels hidden
				super.paintUnlabeledNode(gfx, ctx);
			}
			finally {
				// Restore visibility
				for(int i=0; i<nlc;i++) {
					ctx.getLabel(i).setVisible(visibility[i]);
				}				
			}
			// Render labels
			for(int i=0; i<nlc;i++) {
				PortItem ph = ctx.getLabel(i);
				Element labelGElem = createElement("g");
				gElem.appendChild(labelGElem);
				setParentElement(labelGElem);
				try {
					ph.paint(gfx);
				}
				finally {
					// The parent is reset to the node group so the next label's group becomes a
					// sibling, not a child.
					setParentElement(gElem);
					writeLabelExtras(ph, labelGElem);
				}
			}
		}		
	}
	
	/**
	 * Each visible, non-empty label must have produced one text element per line, in label order.
	 * The counter c walks these elements. For example, labels "A" and "B\nC" give texts A, B, C:
	 * the first label uses index 0, the second groups indexes 1 and 2, and c ends at 3.
	 */
	private void writeNodeLabelsMerged(Graphics2D gfx, Bounds ctx, boolean labeled, Element gElem) {
		long decryptKey = KEY_SEED ^ 0xf03dbc58256L;
		if(labeled) {
			super.paintLabeledNode(gfx, ctx);
		}
		else {
			super.paintUnlabeledNode(gfx, ctx);
		}
		NodeList texts = gElem.getElementsByTagName("text");
		// The live NodeList is copied into an array so moving elements below cannot shift the
		// indexes.
		Node[] textsArray = new Node[texts.getLength()];
		for(int i=0; i<textsArray.length; i++) {
			textsArray[i] = texts.item(i);
		}
		int nlc = ctx.labelCount();
		int c = 0;
		for(int i=0; i<nlc;i++) {
			PortItem ph = ctx.getLabel(i);
			// Such labels emit no text element, so c is not advanced.
			if(!ph.isVisible() || "".equals(ph.getText())) {
				// Label is hidden or has no text
				continue;
			}
			Element label = (Element)textsArray[c];
			// Line breaks count as separators and empty tokens are dropped, so "a\r\nb" and
			// "a\n\nb" both count 2.
			int lines = new StringTokenizer(ph.getText(), "\n\r").countTokens();
			if(lines>1) {
				// Multi-line text, move all lines into one group.
				Element labelGElem = createElement("g");
				Node textParent = textsArray[c].getParentNode(); 
				// The group is inserted before the first line so the label keeps its position in
				// document order.
				textParent.insertBefore(labelGElem, textsArray[c]);
				for(int j=0;j<lines;j++) {
					label = (Element)textsArray[c];
					textParent.removeChild(label);
					labelGElem.appendChild(label);		
					c++;				
				}
				writeLabelExtras(ph, labelGElem);
			}
			else {
				// Single line text, just process this node.
				writeLabelExtras(ph, label);
				c++;
			}
		}
	}
	
	/**
	 * This mirrors writeNode for edges, with ids from buildEdgeId and extras from writeEdgeExtras.
	 */
	protected void writeEdge(Graphics2D gfx, EdgeRenderer ctx, boolean labeled) {
		long decryptKey = KEY_SEED ^ 0x2bc6b33a593fL;
		Element oldRoot = getParentElement();
		Element gElem = createElement("g");
		gElem.setAttribute("id", buildEdgeId(ctx.edge()));
		oldRoot.appendChild(gElem);
		setParentElement(gElem);
		switch(getMode()) {
		case MODE_ELEMENTS:
			writeEdgeLabelsMerged(gfx, ctx, labeled, gElem);
			break;
		case MODE_TEXT:
			writeEdgeLabelsSeparate(gfx, ctx, labeled, gElem);
			break;
		case MODE_GROUPS:
			writeEdgeLabelsNested(gfx, ctx, labeled, gElem);
			break;
		default:
			if(labeled) {
				super.paintLabeledEdge(gfx, ctx);
			}
			else {
				super.paintPlainEdge(gfx, ctx);
			}
			break;
		}
		setParentElement(oldRoot);
		writeEdgeExtras(ctx.edge(), gElem);
	}
	
	/**
	 * This works as for node labels, but the originals are put back only if mode is still
	 * MODE_GROUPS when painting ends.
	 */
	private void writeEdgeLabelsNested(Graphics2D gfx, EdgeRenderer ctx, boolean labeled, Element gElem) {
		int nlc = ctx.labelCount();
		EdgeLabelWrapper[] nlw = new EdgeLabelWrapper[nlc];
		for(int i = nlc-1; i>-1;i--) {
			BendItem item = ctx.getLabel(i);
			nlw[i] = new EdgeLabelWrapper(this, gElem, item);
			ctx.removeLabel(item);
		}
		for(int i = 0; i<nlc; i++) {
			ctx.addLabel(EdgeLabelWrapper.getReplacement(nlw[i]));
		}
		try {
			if(labeled) {
				super.paintLabeledEdge(gfx, ctx);
			}
			else {
				super.paintPlainEdge(gfx, ctx);
			}
		}
		finally {
			if(mode == MODE_GROUPS) {
				for(int i = nlc-1; i>-1;i--) {
					ctx.removeLabel(ctx.getLabel(i));
				}
				for(int i = 0; i<nlc; i++) {
					ctx.addLabel(EdgeLabelWrapper.getOriginal(nlw[i]));
				}	
			}			
		}		
	}

	private void writeEdgeLabelsSeparate(Graphics2D gfx, EdgeRenderer ctx, boolean labeled, Element gElem) {
		if(labeled) {
			super.paintLabeledEdge(gfx, ctx);
		}
		else {
			int nlc = ctx.labelCount();
			boolean[] visibility = new boolean[nlc];
			for(int i=0; i<nlc;i++) {
				BendItem bi = ctx.getLabel(i);
				visibility[i] = bi.isVisible();
				bi.setVisible(false);
			}
			try {
				// Paint with all labels hidden
				super.paintPlainEdge(gfx, ctx);
			}
			finally {
				// Restore visibility
				for(int i=0; i<nlc;i++) {
					ctx.getLabel(i).setVisible(visibility[i]);
				}				
			}
			// Render labels
			for(int i=0; i<nlc;i++) {
				BendItem ph = ctx.getLabel(i);
				Element labelGElem = createElement("g");
				gElem.appendChild(labelGElem);
				setParentElement(labelGElem);
				try {
					ph.paint(gfx);
				}
				finally {
					setParentElement(gElem);
					writeEdgeLabelExtras(ph, labelGElem);
				}
			}
		}		
	}

	/**
	 * This uses the same text-to-label matching as writeNodeLabelsMerged, with the edge label
	 * hooks.
	 */
	private void writeEdgeLabelsMerged(Graphics2D gfx, EdgeRenderer ctx, boolean labeled, Element gElem) {
		long decryptKey = KEY_SEED ^ 0xe37d3f90112L;
		if(labeled) {
			super.paintLabeledEdge(gfx, ctx);
		}
		else {
			super.paintPlainEdge(gfx, ctx);
		}
		int nlc = ctx.labelCount();
		NodeList texts = gElem.getElementsByTagName("text");
		Node[] textsArray = new Node[texts.getLength()];
		for(int i=0; i<textsArray.length; i++) {
			textsArray[i] = texts.item(i);
		}
		int c = 0;
		for(int i=0; i<nlc;i++) {
			BendItem ph = ctx.getLabel(i);
			if(!ph.isVisible() || "".equals(ph.getText())) {
				// Label is hidden or has no text
				continue;
			}
			Element label = (Element)textsArray[c];
			int lines = new StringTokenizer(ph.getText(), "\n\r").countTokens();
			if(lines>1) {
				// Multi-line text, move all lines into one group.
				Element labelGElem = createElement("g");
				Node textParent = textsArray[c].getParentNode(); 
				textParent.insertBefore(labelGElem, textsArray[c]);
				for(int j=0;j<lines;j++) {
					label = (Element)textsArray[c];
					textParent.removeChild(label);
					labelGElem.appendChild(label);		
					c++;				
				}
				writeEdgeLabelExtras(ph, labelGElem);
			}
			else {
				// Single line text, just process this node.
				writeEdgeLabelExtras(ph, label);
				c++;
			}
		}
	}

	/**
	 * Called to generate additional SVG element attributes for a node.
	 * @param node The node to generate additional attributes for.
	 * @param gElem The SVG element that represents the node. It is safe to add
	 * arbitrary elements or attributes to this element.
	 */
	protected void writeNodeExtras(EdgeRef node, Element gElem) {
		
	}
	
	/**
	 * Called to generate additional SVG element attributes for a node label.
	 * @param label The node label to generate additional attributes for.
	 * @param gElem The SVG element that represents the label. It is safe to add
	 * arbitrary elements or attributes to this element.
	 */
	protected void writeLabelExtras(PortItem label, Element gElem) {
		
	}

	/**
	 * Called to generate additional SVG element attributes for an edge.
	 * @param edge The edge to generate additional attributes for.
	 * @param gElem The SVG element that represents the edge. It is safe to add
	 * arbitrary elements or attributes to this element.
	 */
	protected void writeEdgeExtras(NodeRef edge, Element gElem) {
		
	}
	
	/**
	 * Called to generate additional SVG element attributes for an edge label.
	 * @param label The edge label to generate additional attributes for.
	 * @param gElem The SVG element that represents the label. It is safe to add
	 * arbitrary elements or attributes to this element.
	 */
	protected void writeEdgeLabelExtras(BendItem label, Element gElem) {
		
	}

	/**
	 * Called before the parent class paints the graph.
	 */
	protected void prepareGraphics() {
		
	}
	
	/**
	 * Builds an id to be used for a node element in the SVG DOM. By default this is a concatenation of the prefix
	 * "y.node." and the node index.
	 * @param node The node to build the id for.
	 * @return The identifier for the given node.
	 */
	protected String buildNodeId(EdgeRef node) {
		long decryptKey = KEY_SEED ^ 0x7f71683db2f8L;
		// For example, index 7 gives "y.node.7".
		return "y.node." + node.index();
	}
	
	protected String buildEdgeId(NodeRef edge) {
		long decryptKey = KEY_SEED ^ 0xb389b6fb550L;
		// For example, index 3 gives "y.edge.3".
		return "y.edge." + edge.index();
	}

	public byte getMode() {
		return mode;
	}

	/**
	 * Any byte is accepted, and values outside 1 to 3 behave like MODE_DEFAULT.
	 */
	public void setMode(byte mode) {
		this.mode = mode;
	}

}
