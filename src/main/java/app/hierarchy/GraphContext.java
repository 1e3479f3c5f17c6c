package app.hierarchy;

import app.graph.Graph;

/**
 * The place of a graph in the graph hierarchy: the graph that it belongs to.
 */
public class GraphContext {
    private final Graph graph;

    public GraphContext(final Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return this.graph;
    }
}
