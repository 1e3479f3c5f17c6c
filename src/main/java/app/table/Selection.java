package app.table;

import app.graph.Node;

/**
 * Selects and deselects nodes of a graph.
 */
final class Selection {
    private Selection() {
    }

    static void select(final GraphData graph, final Node node) {
        graph.setSelected(node, true);
    }

    static void deselect(final GraphData graph, final Node node) {
        graph.setSelected(node, false);
    }
}
