/*
 * Checks that EditMode wraps items of a source GraphData as items of a target GraphData. The
 * mapper is called for each newly wrapped item in order, repeated wraps return the cached wrapper,
 * and a wrapped edge connects the wrapped endpoints. Setting a new graph drops the mapping, so
 * unwrap returns null afterwards.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.graph.Edge;
import app.graph.EdgeRef;
import app.graph.Node;
import app.graph.NodeRef;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class EditModeBaseTest {
    private final GraphData source = new GraphData(), target = new GraphData();
    private final List mapped = new ArrayList();
    /**
     * The mapper records each source item as it is wrapped, which the test at 833 checks for order
     * and count.
     */
    private final EditMode mode = new EditMode(source, (s, t) -> mapped.add(s), target);
    private final EdgeRef a = source.createEdgeRef(), b = source.createEdgeRef();
    private final NodeRef ab = source.createNodeRef(a, b);

    @Test
    void wrapsSourceItemsAsTargetItems() {
        Node wrapped = mode.wrapNode(a);
        assertSame(target, ((EdgeRef) wrapped).getGraph());
        assertSame(a, mode.unwrapNode(wrapped));
        // Wrapping a again returns the cached wrapper and does not call the mapper a second time.
        assertSame(wrapped, mode.wrapNode(a));
        Edge edge = mode.wrapEdge(ab);
        assertSame(target, ((NodeRef) edge).getGraph());
        // Wrapping ab reuses a's wrapper as its source and wraps b as well, so the mapper sees a,
        // b, ab and the target gains exactly two nodes.
        assertSame(wrapped, ((NodeRef) edge).source());
        assertSame(ab, mode.unwrapEdge(edge));
        assertEquals(List.of(a, b, ab), mapped);
        assertEquals(2, target.nodeCount());
    }

    @Test
    void detachDisposesTheEngine() {
        Node wrapped = mode.wrapNode(a);
        // Replacing the graph disposes the mapping, so the earlier wrapper no longer unwraps to a.
        mode.setGraph(new GraphData());
        assertNull(mode.unwrapNode(wrapped));
    }
}
