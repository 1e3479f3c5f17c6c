/*
 * Checks SelectionPropagator, which widens a selection on a GraphData to further edges and their
 * end nodes. Per-edge data values, registered through the values helper, let the PAIRED policy and
 * the default one match edges by source and target values. The SOURCE policy, and PAIRED without
 * values, match by shared end nodes instead. A propagator built with a partner graph copies the
 * widened selection there.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.data.DataKeys;
import app.graph.EdgeRef;
import app.graph.NodeRef;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class SelectionPropagatorTest {
    private final GraphData graph = new GraphData();
    /**
     * ab and ab2 run in parallel from a to b, ac shares only source a, and db shares only target
     * b.
     */
    private final EdgeRef a = graph.createEdgeRef(), b = graph.createEdgeRef(), c = graph.createEdgeRef(), d = graph.createEdgeRef();
    private final NodeRef ab = graph.createNodeRef(a, b), ab2 = graph.createNodeRef(a, b);
    private final NodeRef ac = graph.createNodeRef(a, c), db = graph.createNodeRef(d, b);
    private final SelectionPropagator propagator = new SelectionPropagator(graph);

    /**
     * Builds a map from alternating key and value arguments and registers its get as the data
     * provider for key. Edges missing from the map read as null.
     */
    private void values(Object key, Object... pairs) {
        Map map = new HashMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        graph.addDataProvider(key, map::get);
    }

    @Test
    void pairedValuesPullEveryMatchingEdgeWithItsEnds() {
        // Under PAIRED, ab2 matches ab on both "a" and "b". ac differs in its target and db in its
        // source, so neither is pulled.
        values(DataKeys.SOURCE_KEY, ab, "a", ab2, "a", ac, "a", db, "x");
        values(DataKeys.TARGET_KEY, ab, "b", ab2, "b", ac, "c", db, "b");
        propagator.setEnabled(true);
        propagator.setPolicy(SelectionPropagator.PAIRED);
        propagator.attach();
        graph.setSelected(ab, true);
        assertTrue(graph.isSelected(ab2));
        // Ends of every pulled edge are selected too, so b comes in with ab and ab2.
        assertTrue(graph.isSelected(b));
        assertFalse(graph.isSelected(ac));
        assertFalse(graph.isSelected(db));
    }

    @Test
    void bothValuesPullEdgesSharingEitherValue() {
        // No policy is set here, so the default policy pulls any edge that shares either value.
        values(DataKeys.SOURCE_KEY, ab, "s", ab2, "s");
        values(DataKeys.TARGET_KEY, ab, "t", db, "t", ac, null);
        propagator.setEnabled(true);
        propagator.attach();
        graph.setSelected(ab, true);
        assertTrue(graph.isSelected(ab2));
        assertTrue(graph.isSelected(db));
        // db is pulled because it shares target "t" with ab, and its end d follows. ac's null
        // target and missing source match nothing.
        assertTrue(graph.isSelected(d));
        assertFalse(graph.isSelected(ac));
    }

    @Test
    void adjacencyWidensBySourceEndOrParallelEdges() {
        // Without setEnabled, no data values are used, and the policy works on the graph's ends
        // alone.
        propagator.setPolicy(SelectionPropagator.SOURCE);
        propagator.attach();
        graph.setSelected(ab, true);
        // SOURCE takes ac because it starts at a, like ab. Its other end c comes along, while db,
        // which only shares target b, does not.
        assertTrue(graph.isSelected(ac));
        assertTrue(graph.isSelected(c));
        assertFalse(graph.isSelected(db));

        graph.clearSelection();
        // Changing the policy after attach applies to the next selection change; PAIRED then pulls
        // only the parallel edge ab.
        propagator.setPolicy(SelectionPropagator.PAIRED);
        graph.setSelected(ab2, true);
        assertTrue(graph.isSelected(ab));
        assertFalse(graph.isSelected(ac));
    }

    @Test
    void rejectsOtherPoliciesAndTellsNoPartnerOfAnEmptySelection() {
        // Only the defined policy constants are accepted, and the message carries the rejected
        // byte.
        assertEquals("Unsupported policy: 5",
            assertThrows(IllegalArgumentException.class, () -> propagator.setPolicy((byte) 5)).getMessage());
        GraphData partner = new GraphData();
        int[] events = new int[1];
        partner.addGraphListener((g, item, on) -> events[0]++);
        SelectionPropagator linked = new SelectionPropagator(graph, graph.getContext(), partner);
        // With nothing selected, update sends no events to the partner.
        linked.update();
        assertEquals(0, events[0]);
        linked.attach();
        graph.setSelected(ab, true);
        // After attach, selecting ab in the source graph marks ab2 as selected in the partner
        // graph.
        assertTrue(partner.isSelected(ab2));
    }
}
