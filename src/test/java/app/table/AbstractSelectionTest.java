/*
 * Uses a SelectionPropagator as a selection that holds edges only. The tests check that node
 * additions are ignored, that single-select mode replaces the held edge, that attach follows the
 * graph's selection flags until detach, and the IllegalArgumentException messages for a bad kind,
 * null, and items from another GraphData.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.EdgeRef;
import app.graph.NodeRef;
import org.junit.jupiter.api.Test;

class AbstractSelectionTest {
    private final GraphData graph = new GraphData();
    private final EdgeRef a = graph.createEdgeRef(), b = graph.createEdgeRef();
    /**
     * ab and ba connect the same two items in opposite directions, so they count as distinct edges
     * for the selection.
     */
    private final NodeRef ab = graph.createNodeRef(a, b), ba = graph.createNodeRef(b, a);
    private final SelectionPropagator edges = new SelectionPropagator(graph, graph.getContext(), new GraphData());

    @Test
    void edgeSelectionHoldsEdgesOnly() {
        edges.addEdge(ab);
        // Adding a node to this edge-only selection has no effect: containsNode stays false and
        // the node iterator is empty.
        edges.addNode(a);
        assertTrue(edges.containsEdge(ab));
        assertFalse(edges.containsNode(a));
        assertFalse(edges.nodeIterator().hasNext());
        assertEquals(ab, edges.edgeIterator().next());

        edges.setSingleSelect(true);
        // In single-select mode, adding ba drops the earlier ab.
        edges.addEdge(ba);
        assertFalse(edges.containsEdge(ab));
        assertTrue(edges.containsEdge(ba));
    }

    @Test
    void attachTracksTheGraphSelectionUntilDetach() {
        // detach runs before attach so the test starts from a detached state and then follows the
        // graph from attach on.
        edges.detach();
        edges.attach();
        graph.setSelected(ab, true);
        assertTrue(edges.containsEdge(ab));
        graph.setSelected(ab, false);
        assertFalse(edges.containsEdge(ab));
        edges.detach();
        // After detach, a selection change on the graph no longer reaches this selection.
        graph.setSelected(ba, true);
        assertFalse(edges.containsEdge(ba));
    }

    @Test
    void rejectsBadKindNullAndForeignItems() {
        assertEquals("Unsupported type: 3",
            assertThrows(IllegalArgumentException.class, () -> new AbstractSelection((byte) 3) { }).getMessage());
        assertEquals("null", assertThrows(IllegalArgumentException.class, () -> edges.addEdge(null)).getMessage());
        GraphData other = new GraphData();
        EdgeRef c = other.createEdgeRef();
        NodeRef cc = other.createNodeRef(c, c);
        assertEquals("edge not in model graph",
            assertThrows(IllegalArgumentException.class, () -> edges.addEdge(cc)).getMessage());
        // This EditMode has graph first and other third, and adding c, an item of other, is
        // rejected with a message naming the model graph.
        EditMode nodes = new EditMode(graph, (s, t) -> { }, other);
        assertEquals("node not in model graph",
            assertThrows(IllegalArgumentException.class, () -> nodes.addNode(c)).getMessage());
    }
}
