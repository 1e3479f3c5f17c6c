/*
 * Shows a tooltip for the item under the mouse in the view. mouseMoved asks pickAt for hits;
 * pickAt runs a hit test with flags built from the enabled tip kinds and keeps only the first hit
 * of each kind. mouseMoved then walks those hits and shows the first text it finds. The text comes
 * from the first label of a hit's bounds or renderer, the text of other items, or a group's first
 * member. Each kind is switched by its own flag, and only node and edge tips are on by default.
 */
package app.table;

import app.graph.EdgeRef;
import app.graph.ItemIterator;
import app.graph.NodeRef;

import java.util.Collection;

public class TooltipController extends ViewMode {

	private boolean nodeTips = true;

	private boolean bendTips = false;

	private boolean edgeTips = true;

	private boolean labelTips = false;

	private boolean groupTips = false;

	//
	// ----------------------------------------
	// HIT TESTING.
	// ----------------------------------------
	//

	protected HitSelector pickAt(double x, double y) {
		HitSelector select = view.hitTest(x, y, modeFlags(), false);
		// keeps only the first hit of each kind
		boolean[] taken = new boolean[7];
		HitSelector firstHits = new HitSelector();
		Object obj;
		ItemIterator iter = select.getItems();
		while (iter.ok()) {
			obj = iter.current();
			// Later items of an already taken kind are skipped, so the kept hits follow the hit
			// test's order.
			if (taken[4] == false && obj instanceof EdgeRef) {
				firstHits.addEdge((EdgeRef) obj);
				taken[4] = true;
			} else if (taken[3] == false && obj instanceof NodeRef) {
				firstHits.addNode((NodeRef) obj);
				taken[3] = true;
			} else if (taken[5] == false && obj instanceof PortItem) {
				firstHits.addPort((PortItem) obj);
				taken[5] = true;
			} else if (taken[2] == false && obj instanceof BendItem) {
				firstHits.addBend((BendItem) obj);
				taken[2] = true;
			} else if (taken[6] == false && obj instanceof BendKey) {
				firstHits.addLabel((BendKey) obj);
				taken[6] = true;
			}
			iter.next();
		}
		// updateHits receives the reduced set before it is returned.
		updateHits(firstHits);
		return firstHits;
	}

	//
	// ----------------------------------------
	// SET TOOLTIPS.
	// ----------------------------------------
	//

	public void mouseMoved(double x, double y) {
		HitSelector select = pickAt(x, y);
		Object obj;
		String tip = null;
		ItemIterator iter = select.getItems();
		while (iter.ok()) {
			obj = iter.current();
			// The first hit whose kind is enabled and that yields a non-null tip wins; disabled
			// kinds and null tips move on to the next hit.
			if (isNodeTips() && obj instanceof EdgeRef) {
				tip = getNodeTip((EdgeRef) obj);
			} else if (isEdgeTips() && obj instanceof NodeRef) {
				tip = getEdgeTip((NodeRef) obj);
			} else if (isBendTips() && obj instanceof PortItem) {
				tip = bendTip((PortItem) obj);
			} else if (isLabelTips() && obj instanceof BendItem) {
				tip = labelTip((BendItem) obj);
			} else if (isGroupTips() && obj instanceof BendKey) {
				tip = groupTip((BendKey) obj);
			}
			if (tip != null) {
				break;
			}
			iter.next();
		}
		// Passes null when no hit gave text.
		view.setToolTipText(tip);
	}

	protected String getNodeTip(EdgeRef node) {
		Bounds shape = graph().bounds(node);
		// Only the first label is used; a shape with no labels gives null.
		if (shape.labelCount() > 0) {
			return nonEmptyTip(shape.getLabel(0).getText());
		} else {
			return null;
		}
	}

	protected String getEdgeTip(NodeRef edge) {
		EdgeRenderer shape = graph().renderer(edge);
		if (shape.labelCount() > 0) {
			return nonEmptyTip(shape.getLabel(0).getText());
		} else {
			return null;
		}
	}

	protected String bendTip(PortItem bend) {
		return nonEmptyTip(bend.getText());
	}

	protected String labelTip(BendItem label) {
		return nonEmptyTip(label.getText());
	}

	/**
	 * Uses the text of the group's first member, or null when the group has no members or that
	 * member is null.
	 */
	protected String groupTip(BendKey group) {
		Collection members = GroupSupport.getMembers(group);
		if (members.size() > 0) {
			PortItem rep = (PortItem) members.iterator().next();
			return (null==rep)?null:nonEmptyTip(rep.getText());
		}
		return null;
	}

	private static String nonEmptyTip(String str) {
		// Turns an empty string into null so an empty label shows no tip; null and non-empty text
		// pass through unchanged.
		if (str==null||str.length()>=1) {
			return str;
		}
		return null;
	}

	//
	// ----------------------------------------
	// FILTER TOOLTIPS.
	// ----------------------------------------
	//

	public boolean isLabelTips() {
		return labelTips;
	}

	public void setLabelTips(boolean flag) {
		labelTips = flag;
	}

	public boolean isEdgeTips() {
		return edgeTips;
	}

	public void setEdgeTips(boolean flag) {
		edgeTips = flag;
	}

	public boolean isBendTips() {
		return bendTips;
	}

	public void setBendTips(boolean flag) {
		bendTips = flag;
	}

	public boolean isNodeTips() {
		return nodeTips;
	}

	public void setNodeTips(boolean flag) {
		nodeTips = flag;
	}

	public boolean isGroupTips() {
		return groupTips;
	}

	public void setGroupTips(boolean flag) {
		groupTips = flag;
	}

	/**
	 * Each enabled kind ORs in its own bit. With the default flags only node and edge tips are on,
	 * giving 1 | 2 = 3.
	 */
	private int modeFlags() {
		int flags = 0;
		if (isNodeTips()) {
			flags |= 1;
		}
		if (isBendTips()) {
			flags |= 0x10;
		}
		if (isEdgeTips()) {
			flags |= 2;
		}
		if (isLabelTips()) {
			flags |= 0x20;
		}
		if (isGroupTips()) {
			flags |= 0x40;
		}
		return flags;
	}

}
