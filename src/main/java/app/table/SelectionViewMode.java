/*
 * On a left release, hit-tests the selection's graph at the world point and toggles the first
 * matching item of the selection's kind. Nodes come from the port cursor and are tested by their
 * bounds; for any other kind, edges are scanned and tested by their renderer.
 */
package app.table;

import app.graph.EdgeCursor;
import app.graph.EdgeRef;
import app.graph.NodeRef;
import app.graph.PortCursor;

/**
 * A view mode backed by a selection: a left click on an item of the selection's kind, in the
 * selection's graph, adds it to the selection or removes it.
 */
class SelectionViewMode extends ViewMode {
    private final AbstractSelection selection;

    SelectionViewMode(final AbstractSelection selection) {
        this.selection = selection;
    }

    public void mouseReleasedLeft(final double x, final double y) {
        final GraphData graph = this.selection.getGraph();
        if (this.selection.getKind() == AbstractSelection.NODE) {
            for (final PortCursor nodes = graph.portCursor(); nodes.ok(); nodes.next()) {
                final EdgeRef node = nodes.current();
                if (graph.bounds(node).containsPoint(x, y)) {
                    // Membership decides the toggle: an item already in the selection is removed,
                    // any other is added.
                    if (this.selection.containsNode(node)) {
                        this.selection.removeNode(node);
                    } else {
                        this.selection.addNode(node);
                    }
                    // Returning on the first hit means that, where items overlap, only the one
                    // earliest in cursor order is toggled.
                    return;
                }
            }
        } else {
            for (final EdgeCursor edges = graph.edges(); edges.ok(); edges.next()) {
                final NodeRef edge = edges.current();
                if (graph.renderer(edge).contains(x, y)) {
                    if (this.selection.containsEdge(edge)) {
                        this.selection.removeEdge(edge);
                    } else {
                        this.selection.addEdge(edge);
                    }
                    return;
                }
            }
        }
    }
}
