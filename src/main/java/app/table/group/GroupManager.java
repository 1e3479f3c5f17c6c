package app.table.group;

import app.graph.EdgeRef;
import app.graph.Node;
import app.graph.group.Selection;
import app.table.GraphData;

/**
 * The grouping queries of a graph, over its group hierarchy.
 */
public class GroupManager {
    private final Selection hierarchy;

    private GroupManager(final Selection hierarchy) {
        this.hierarchy = hierarchy;
    }

    /** Null when the graph has no group hierarchy. */
    public static GroupManager forGraph(final GraphData graph) {
        final Selection hierarchy = Selection.forGraph(graph);
        return hierarchy == null ? null : new GroupManager(hierarchy);
    }

    public boolean isGroupNode(final Node node) {
        return this.hierarchy.hasChildren((EdgeRef) node);
    }
}
