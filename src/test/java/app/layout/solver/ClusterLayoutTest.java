/*
 * Checks that ClusterLayout runs its nested layouter once and then fits group members into their
 * visible group's box. Only members that INCLUDE_IN_GROUP_FIT marks TRUE are fitted; a member
 * marked FALSE, a top-level node and the group node itself keep their positions. Without a
 * VISIBLE_GROUPS_KEY provider, only the nested layouter runs and members are not moved.
 */
package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import a.a.Node;
import a.d.LayoutGraph;
import org.junit.jupiter.api.Test;

class ClusterLayoutTest {
	/**
	 * Counts doLayout calls on the stub layouter below, which moves nothing, so any movement in
	 * the assertions comes from ClusterLayout itself.
	 */
	private int nestedRuns;
	private a.d.Layouter nested = new a.d.Layouter() {
		public boolean canLayout(LayoutGraph graph) {
			return true;
		}

		public void doLayout(LayoutGraph graph) {
			++ClusterLayoutTest.this.nestedRuns;
		}
	};

	@Test
	void membersAreFittedIntoTheirGroup() {
		LayoutGraph graph = new LayoutGraph();
		Node g = graph.createNode(0, 0, 200, 200);
		Node m1 = graph.createNode(1000, 1000, 30, 30);
		Node m2 = graph.createNode(3000, 1200, 30, 30);
		Node out = graph.createNode(1000, 2000, 30, 30);
		Node top = graph.createNode(500, 500, 30, 30);
		Graphs.group(graph, g, m1, m2, out);
		a.a.NodeMap visible = graph.createNodeMap();
		visible.set(g, Boolean.TRUE);
		// Only g is marked visible, so g is the group whose members are fitted.
		graph.addDataProvider(GroupKeys.VISIBLE_GROUPS_KEY, visible);
		a.a.NodeMap include = graph.createNodeMap();
		include.set(m1, Boolean.TRUE);
		include.set(m2, Boolean.TRUE);
		include.set(out, Boolean.FALSE);
		graph.addDataProvider(a.d.e.LayoutKeys.INCLUDE_IN_GROUP_FIT, include);

		new ClusterLayout(this.nested).doLayout(graph);

		assertEquals(1, this.nestedRuns);
		for (Node m : new Node[] {m1, m2}) {
			// The group box spans 0 to 200 on both axes, and each 30-wide member must end up
			// inside it with a margin of 5, that is between 5 and 195.
			assertTrue(graph.getX(m) >= 5 - 1e-9 && graph.getX(m) + 30 <= 195 + 1e-9);
			assertTrue(graph.getY(m) >= 5 - 1e-9 && graph.getY(m) + 30 <= 195 + 1e-9);
		}
		assertEquals(1000.0, graph.getX(out));
		assertEquals(2000.0, graph.getY(out));
		assertEquals(500.0, graph.getX(top));
		assertEquals(0.0, graph.getX(g));
		// The node count is 5 after the layout, so any node hidden during the layout was shown
		// again.
		assertEquals(5, graph.nodeCount(), "every node is shown again");
	}

	@Test
	void withoutVisibleGroupsOnlyTheNestedLayoutRuns() {
		LayoutGraph graph = new LayoutGraph();
		Node m = graph.createNode(1000, 1000, 30, 30);
		Graphs.group(graph, graph.createNode(0, 0, 200, 200), m);
		new ClusterLayout(this.nested).doLayout(graph);
		// The no-argument ClusterLayout is not given the stub, so it leaves nestedRuns at the 1
		// counted by the previous line.
		new ClusterLayout().doLayout(graph);
		assertEquals(1, this.nestedRuns);
		assertEquals(1000.0, graph.getX(m));
	}
}
