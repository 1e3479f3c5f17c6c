package app.table;

import java.util.HashMap;
import java.util.Map;

import app.graph.Edge;
import app.graph.EdgeRef;
import app.graph.Node;
import app.graph.NodeRef;
import app.util.Mapper;

/**
 * Maps the nodes and edges of a source graph to nodes and edges of a target graph. An item is made
 * in the target graph on its first wrap, and the mapper copies its data; an edge wraps its ends.
 */
class EditEngine {
    final GraphData sourceGraph;
    final GraphData targetGraph;
    private final Mapper mapper;
    private final Map wrapped = new HashMap();
    private final Map unwrapped = new HashMap();

    EditEngine(final GraphData source, final Mapper mapper, final GraphData target) {
        this.sourceGraph = source;
        this.mapper = mapper;
        this.targetGraph = target;
    }

    Node wrapNode(final Node node) {
        Node result = (Node) this.wrapped.get(node);
        if (result == null) {
            result = this.targetGraph.createEdgeRef();
            this.link(node, result);
        }
        return result;
    }

    Node unwrapNode(final Node node) {
        return (Node) this.unwrapped.get(node);
    }

    Edge wrapEdge(final Edge edge) {
        Edge result = (Edge) this.wrapped.get(edge);
        if (result == null) {
            final NodeRef ref = (NodeRef) edge;
            result = this.targetGraph.createNodeRef((EdgeRef) this.wrapNode(ref.source()), (EdgeRef) this.wrapNode(ref.target()));
            this.link(edge, result);
        }
        return result;
    }

    Edge unwrapEdge(final Edge edge) {
        return (Edge) this.unwrapped.get(edge);
    }

    private void link(final Object source, final Object target) {
        this.wrapped.put(source, target);
        this.unwrapped.put(target, source);
        this.mapper.map(source, target);
    }

    /** Forgets every mapping; the target items stay in the target graph. */
    void dispose() {
        this.wrapped.clear();
        this.unwrapped.clear();
    }
}
