package app.svg;

import app.geom.ItemBox;
import app.table.BendItem;

import java.awt.Graphics2D;

import org.w3c.dom.Element;

/**
 * Stands in for an edge label while SvgRenderer paints an edge in MODE_GROUPS: its replacement answers with
 * the original's text, visibility and geometry, and paints the original label into a group of its
 * own, appended to the edge's group.
 */
class EdgeLabelWrapper {
	private final SvgRenderer renderer;

	private final Element edgeGroup;

	private final BendItem original;

	private final BendItem replacement = new Replacement();

	EdgeLabelWrapper(SvgRenderer renderer, Element edgeGroup, BendItem original) {
		this.renderer = renderer;
		this.edgeGroup = edgeGroup;
		this.original = original;
	}

	static BendItem getReplacement(EdgeLabelWrapper wrapper) {
		return wrapper.replacement;
	}

	static BendItem getOriginal(EdgeLabelWrapper wrapper) {
		return wrapper.original;
	}

	private class Replacement extends BendItem {
		public boolean isVisible() {
			return original.isVisible();
		}

		public void setVisible(boolean visible) {
			original.setVisible(visible);
		}

		public String getText() {
			return original.getText();
		}

		public ItemBox getBox() {
			return original.getBox();
		}

		public void paint(Graphics2D gfx) {
			renderer.writeEdgeLabelExtras(original, NodeLabelWrapper.paintInGroup(renderer, edgeGroup, original, gfx));
		}
	}
}
