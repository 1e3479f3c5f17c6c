/*
 * Base for selection modes that delegate graph work to an EditEngine built from a source graph, a
 * mapper and a target graph. The graph getters and the node and edge wrap and unwrap methods all
 * forward to that engine. Detaching from a graph disposes the engine once the base detach has run.
 */
package app.table;

import app.graph.Edge;
import app.graph.Node;
import app.util.Mapper;

abstract class EditModeBase extends AbstractSelection {
    final EditEngine engine;

    EditModeBase(final GraphData source, final Mapper mapper, final GraphData target) {
        super(NODE);
        this.engine = new EditEngine(source, mapper, target);
    }

    public GraphData getSourceGraph() {
        return this.engine.sourceGraph;
    }

    public GraphData getTargetGraph() {
        return this.engine.targetGraph;
    }

    public Node wrapNode(final Node node) {
        return this.engine.wrapNode(node);
    }

    public Node unwrapNode(final Node node) {
        return this.engine.unwrapNode(node);
    }

    public Edge wrapEdge(final Edge edge) {
        return this.engine.wrapEdge(edge);
    }

    public Edge unwrapEdge(final Edge edge) {
        return this.engine.unwrapEdge(edge);
    }

    void onDetach(final GraphData graph) {
        super.onDetach(graph);
        // The engine is disposed only after the base class has finished its own detach handling.
        this.engine.dispose();
    }
}
