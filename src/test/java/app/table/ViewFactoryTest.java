/*
 * Checks that ViewFactory views repaint the canvas once per begin and end bracket in which their
 * node or edge changed, and not otherwise. It also checks that the default and edge-pair views are
 * null and that a ZeroSizeHost has no size, no layout manager and is a visible validate root.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.EdgeRef;
import org.junit.jupiter.api.Test;

class ViewFactoryTest
{
    @Test
    void viewsRepaintTheModelOnlyWhenTheirItemChanged()
    {
        GraphData graph = new GraphData();
        int[] repaints = new int[1];
        // The canvas is not kept in a variable; repaints reach it through the graph and are
        // counted in the array.
        new Canvas(graph)
        {
            public void repaint()
            {
                repaints[0]++;
            }
        };
        EdgeRef a = graph.createEdgeRef(), b = graph.createEdgeRef();
        Bounds node = graph.bounds(a);
        EdgeRenderer edge = graph.renderer(graph.createNodeRef(a, b));
        ViewFactory factory = new ViewFactory();
        Refreshable nodeView = factory.createNodeView(node), edgeView = factory.createEdgeView(edge);
        nodeView.begin();
        edgeView.begin();
        nodeView.end();
        edgeView.end();
        // A bracket with no change between begin and end gives no repaint.
        assertEquals(0, repaints[0]);
        nodeView.begin();
        node.setBoundsOrigin(5, 5);
        nodeView.end();
        // Moving the node inside the bracket gives exactly one repaint; adding a bend to the edge
        // gives the second.
        assertEquals(1, repaints[0]);
        edgeView.begin();
        edge.addBend(3, 4);
        edgeView.end();
        assertEquals(2, repaints[0]);
        assertNull(factory.createDefaultView());
        assertNull(factory.createEdgePairView(edge, edge));
    }

    @Test
    void zeroSizeHostIsAVisibleValidateRoot()
    {
        ZeroSizeHost host = new ZeroSizeHost(null);
        assertEquals(0, host.getWidth() + host.getHeight());
        assertNull(host.getLayout());
        assertTrue(host.isVisible() && host.isValidateRoot() && !host.isDoubleBuffered());
    }
}
