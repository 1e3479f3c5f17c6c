package app.table;

import app.graph.EdgeRef;
import app.graph.NodeRef;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One set holds the selected elements. The kind, NODE or EDGE, is fixed at construction, and calls
 * for the other kind are ignored.
 */
public abstract class AbstractSelection extends SelectionBase {

	public static final byte NODE = 1;
	public static final byte EDGE = 2;

	final byte type;

	GraphListener tracker;

	boolean singleSelect;

	int limit = 100;

	//
	// ----------------------------------------
	// CONSTRUCTOR.
	// ----------------------------------------
	//

	protected AbstractSelection(byte type) {
		// Any other value fails here, so type is always NODE or EDGE.
		if (NODE != type && EDGE != type) {
			throw new IllegalArgumentException
				("Unsupported type: " + type);
		}
		this.type = type;
	}

	//
	// ----------------------------------------
	// SELECTION TYPE.
	// ----------------------------------------
	//

	/**
	 * Returns the model graph item type of this selection.
	 * @return {@link #NODE} or {@link #EDGE}.
	 */
	public byte getKind() {
		return type;
	}

	//
	// ----------------------------------------
	// SINGLE SELECT MODE.
	// ----------------------------------------
	//

	public boolean isSingleSelect() {
		return singleSelect;
	}

	public void setSingleSelect(boolean flag) {
		singleSelect = flag;
	}

	//
	// ----------------------------------------
	// SELECTION LIMIT.
	// ----------------------------------------
	//

	public int getLimit() {
		return limit;
	}

	public void setLimit(int newLimit) {
		limit = newLimit;
	}

	//
	// ----------------------------------------
	// MODIFY EDGE SELECTION.
	// ----------------------------------------
	//

	/**
	 * Select an edge in the model graph. This does
	 * nothing if this is a {@link #NODE} selection.
	 * @param edge the edge to select.
	 */
	public void addEdge(NodeRef edge) {
		// A node selection ignores edges silently, while null or an edge of another graph throws.
		if (EDGE != type) {
			
		}
		else if (edge == null || edge.getGraph() != getGraph()) {
			throw new IllegalArgumentException
				(null==edge?"null":"edge not in model graph");
		} else {
			// Single-select clears first, so the set holds at most one element afterwards.
			if (singleSelect) {
				selected.clear();
			}
			selected.add(edge);
		}
	}

	/**
	 * Unselect an edge in the model graph.  This
	 * does nothing if this is not an {@link #EDGE} selection.
	 * @param edge an edge that is already selected.
	 */
	public void removeEdge(NodeRef edge) {
		if (EDGE == type) {
			selected.remove(edge);
		}
	}

	public boolean containsEdge(NodeRef edge) {
		if (EDGE != type) {
			return false;
		}
		return selected.contains(edge);
	}

	//
	// ----------------------------------------
	// MODIFY NODE SELECTION.
	// ----------------------------------------
	//

	/**
	 * Select a node in the model graph. This does
	 * nothing if this is an {@link #EDGE} selection.
	 * @param node the node to select.
	 */
	public void addNode(EdgeRef node) {
		if (NODE != type) {
			
		}
		else if (node == null || node.getGraph() != getGraph()) {
			throw new IllegalArgumentException
				(null==node?"null":"node not in model graph");
		} else {
			if (singleSelect) {
				selected.clear();
			}
			selected.add(node);
		}
	}

	/**
	 * Unselect a node in the model graph.  This
	 * does nothing if this is not a {@link #NODE} selection.
	 * @param node a node that is already selected.
	 */
	public void removeNode(EdgeRef node) {
		if (NODE == type) {
			selected.remove(node);
		}
	}

	public boolean containsNode(EdgeRef node) {
		if (NODE != type) {
			return false;
		}
		return selected.contains(node);
	}

	/**
	 * Shared by both kinds; the type checks keep it to one kind.
	 */
	final Set selected = new HashSet();

	//
	// ----------------------------------------
	// MODIFY (CLEAR) SELECTION.
	// ----------------------------------------
	//

	/**
	 * Removes all elements from this selection if this
	 * is an {@link #EDGE} selection.
	 */
	public void clearEdges() {
		if (EDGE == type) {
			selected.clear();
		}
	}

	/**
	 * Removes all elements from this selection if this
	 * is a {@link #NODE} selection.
	 */
	public void clearNodes() {
		if (NODE == type) {
			selected.clear();
		}
	}

	//
	// ----------------------------------------
	// VISIT SELECTION.
	// ----------------------------------------
	//

	public Iterator nodeIterator() {
		if (NODE == type) {
			// This is a read-only view over the live set, so changing the selection while
			// iterating fails fast with ConcurrentModificationException. The wrong kind yields an
			// empty iterator, not an error.
			return Collections.unmodifiableCollection(selected).iterator();
		} else {
			return Collections.EMPTY_LIST.iterator();
		}
	}

	public Iterator edgeIterator() {
		if (EDGE == type) {
			return Collections.unmodifiableCollection(selected).iterator();
		} else {
			return Collections.EMPTY_LIST.iterator();
		}
	}

	//
	// ----------------------------------------
	// ATTACHMENT.
	// ----------------------------------------
	//

	/**
	 * Begin tracking selection updates on the model graph.
	 */
	public void attach() {
		// The tracker is created once and kept after detach, so attach registers the same instance
		// again.
		if (tracker == null) {
			tracker = createTracker();
		}
		getGraph().addGraphListener(tracker);
	}

	/**
	 * Stop tracking selection updates on the model graph.
	 */
	public void detach() {
		// Before any attach this does nothing.
		if (tracker != null) {
			getGraph().removeGraphListener(tracker);
		}
	}

	/**
	 * Creates a model graph selection tracker.
	 * @return a selection tracker instance.
	 */
	protected GraphListener createTracker() {
		return new SelectionTracker(this);
	}

	//
	// ----------------------------------------
	// VIEW.
	// ----------------------------------------
	//

	/**
	 * Creates a view mode backed by this selection.
	 */
	public ViewMode createView() {
		return new SelectionViewMode(this);
	}
}
