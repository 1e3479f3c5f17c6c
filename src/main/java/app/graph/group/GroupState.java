package app.graph.group;

import a.geom.Spacing;

/**
 * The open or closed state of a group node and its insets.
 */
public interface GroupState {
	boolean isClosed();

	Spacing getLabelInsets();

	Spacing getClosedInsets();
}
