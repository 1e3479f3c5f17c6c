package app.svg;

import app.geom.ItemBox;
import app.table.Label;
import app.table.PortItem;

import java.awt.Graphics2D;

import org.w3c.dom.Element;

/**
 * Stands in for a node label while SvgRenderer paints a node in MODE_GROUPS: its replacement answers with
 * the original's text, visibility and geometry, and paints the original label into a group of its
 * own, appended to the node's group.
 */
class NodeLabelWrapper {
	private final SvgRenderer renderer;

	private final Element nodeGroup;

	private final PortItem original;

	private final PortItem replacement = new Replacement();

	NodeLabelWrapper(SvgRenderer renderer, Element nodeGroup, PortItem original) {
		this.renderer = renderer;
		this.nodeGroup = nodeGroup;
		this.original = original;
	}

	static PortItem getReplacement(NodeLabelWrapper wrapper) {
		return wrapper.replacement;
	}

	static PortItem getOriginal(NodeLabelWrapper wrapper) {
		return wrapper.original;
	}

	/** Paints label into a new group appended to parent, and returns that group. */
	static Element paintInGroup(SvgRenderer renderer, Element parent, Label label, Graphics2D gfx) {
		final Element labelGroup = renderer.createElement("g");
		parent.appendChild(labelGroup);
		final Element old = renderer.getParentElement();
		renderer.setParentElement(labelGroup);
		try {
			label.paint(gfx);
		} finally {
			renderer.setParentElement(old);
		}
		return labelGroup;
	}

	private class Replacement extends PortItem {
		public boolean isVisible() {
			return original.isVisible();
		}

		public void setVisible(boolean visible) {
			original.setVisible(visible);
		}

		public String getText() {
			return original.getText();
		}

		public byte getType() {
			return original.getType();
		}

		public byte getMode() {
			return original.getMode();
		}

		public byte getAlignment() {
			return original.getAlignment();
		}

		public double getNaturalWidth() {
			return original.getNaturalWidth();
		}

		public double getNaturalHeight() {
			return original.getNaturalHeight();
		}

		public double getWidthValue() {
			return original.getWidthValue();
		}

		public double getHeightValue() {
			return original.getHeightValue();
		}

		public ItemBox getBox() {
			return original.getBox();
		}

		public void paint(Graphics2D gfx) {
			renderer.writeLabelExtras(original, paintInGroup(renderer, nodeGroup, original, gfx));
		}
	}
}
