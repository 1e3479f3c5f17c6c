/*
 * Checks that hiding a node also hides its edges, and that unhideAll restores only the nodes that
 * the same hider hid: x, hidden earlier by another hider, stays away.
 */
package a.h;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NodeHiderTest {
	@Test
	void showsAgainOnlyWhatThisInstanceHid() {
		a.d.LayoutGraph graph = new a.d.LayoutGraph();
		a.a.Node x = graph.createNode(0, 0, 1, 1);
		a.a.Node y = graph.createNode(5, 0, 1, 1);
		graph.createEdge(x, y);
		new NodeHider(graph).hide(x);
		assertFalse(graph.edges().ok(), "hiding a node hides its edges");
		NodeHider inner = new NodeHider(graph);
		inner.hide(x);
		inner.hide(y);
		inner.unhideAll();
		assertEquals(1, graph.nodeCount());
		assertSame(y, graph.nodes().node());
	}
}
