/*
 * This test class is itself the ObstacleRegistry handed to OverlapRemover, so every ObstacleMap
 * the remover adds or removes lands in the registered list. A group member gets an INSIDE obstacle
 * inset from the group box. A non-member gets an OUTSIDE REPEL obstacle grown around the group
 * box, and the group node is frozen. Further tests cover preferred edge lengths, group insets,
 * nested groups and edges between groups, and release emptying the registry. A flat graph, or a
 * graph with no visible group, registers nothing.
 */
package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import a.a.Node;
import a.d.LayoutGraph;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class OverlapRemoverTest implements ObstacleRegistry {
	private List<ObstacleMap> registered = new ArrayList<>();
	private OverlapRemover remover = new OverlapRemover(this);

	public void addObstacles(ObstacleMap obstacles) {
		this.registered.add(obstacles);
	}

	public void removeObstacles(ObstacleMap obstacles) {
		this.registered.remove(obstacles);
	}

	private Obstacle obstacle(Node node, int i) {
		// Reads the i-th obstacle of a node from the first registered map, so it needs apply to
		// have registered at least one map.
		return (Obstacle) this.registered.get(0).getObstacles(node).get(i);
	}

	@Test
	void groupGetsInnerAndOuterObstaclesAndIsFrozen() {
		LayoutGraph graph = new LayoutGraph();
		Node g = graph.createNode(0, 0, 100, 50);
		Node n = graph.createNode(10, 10, 10, 10);
		Node m = graph.createNode(300, 0, 10, 10);
		a.a.Edge edge = graph.createEdge(m, n);
		Graphs.group(graph, g, n);
		IterationContext context = Graphs.context(graph, 0, 0);
		LayoutContext layout = context.getLayoutContext();
		this.remover.apply(context, layout);

		assertEquals(1, this.registered.size());
		assertEquals(1, this.registered.get(0).getObstacles(n).size());
		// The group box is (0, 0, 100, 50); the member's INSIDE shape is inset by 5 on each side,
		// giving (5, 5, 90, 40) with corner radius 4.
		assertEquals(new RoundedRectangle(5, 5, 90, 40, 4), this.obstacle(n, 0).shape);
		assertEquals(Obstacle.INSIDE, this.obstacle(n, 0).mode);
		assertEquals(1, this.registered.get(0).getObstacles(m).size());
		// The non-member's OUTSIDE shape grows the same box by 4 on each side: (-4, -4, 108, 58).
		assertEquals(new RoundedRectangle(-4, -4, 108, 58, 4), this.obstacle(m, 0).shape);
		assertEquals(Obstacle.OUTSIDE, this.obstacle(m, 0).mode);
		assertEquals(Obstacle.REPEL, this.obstacle(m, 0).behavior);
		assertEquals(10.0, this.obstacle(m, 0).strength);
		assertEquals(1.0, layout.getNodeData(g).getInertia());
		assertTrue(layout.getNodeData(g).isGroupNode());
		// The edge from the outside node to the member gets 0.3 times half the 100 by 50 group's
		// diagonal, sqrt(50² + 25²) ≈ 55.9, which is about 16.77.
		assertEquals(0.3 * Math.sqrt(50 * 50 + 25 * 25), layout.getEdgeData(edge).getPreferredLength(), 1e-9);

		this.remover.release(layout);
		// A second release call after the map is already removed does not throw and leaves the
		// registry empty.
		this.remover.release(layout);
		assertTrue(this.registered.isEmpty());
	}

	@Test
	void insetsNestedGroupsAndEdgesBetweenGroups() {
		LayoutGraph graph = new LayoutGraph();
		Node g = graph.createNode(0, 0, 100, 50);
		Node p = graph.createNode(70, 10, 5, 5);
		Node inner = graph.createNode(10, 10, 50, 20);
		Node n = graph.createNode(20, 15, 5, 5);
		Node h = graph.createNode(285, 395, 100, 50);
		Node k = graph.createNode(290, 400, 5, 5);
		a.a.Edge across = graph.createEdge(n, k);
		Graphs.group(graph, g, p, inner);
		Graphs.group(graph, inner, n);
		Graphs.group(graph, h, k);
		a.a.NodeMap insets = graph.createNodeMap();
		// java.awt.Insets takes top, left, bottom, right, so g's inner obstacle for p becomes
		// (0+2, 0+1, 100-2-4, 50-1-3) = (2, 1, 94, 46).
		insets.set(g, new java.awt.Insets(1, 2, 3, 4));
		graph.addDataProvider(a.d.o.GroupingKeys.GROUP_INSETS, insets);
		IterationContext context = Graphs.context(graph, 0, 0);
		this.remover.apply(context, context.getLayoutContext());

		// p, in g, meets g's inner obstacle (by its insets) and the nested group's outer one.
		assertEquals(new RoundedRectangle(2, 1, 94, 46, 4.6), this.obstacle(p, 0).shape);
		// The nested group (10, 10, 50, 20) gives p an outer obstacle grown by 1, not by 4: (9, 9,
		// 52, 22) with corner radius 1.
		assertEquals(new RoundedRectangle(9, 9, 52, 22, 1), this.obstacle(p, 1).shape);
		// n, inside the nested group, gets that group's box inset by 5: (15, 15, 40, 10).
		assertEquals(new RoundedRectangle(15, 15, 40, 10, 1), this.obstacle(n, 0).shape);
		// An edge whose endpoints sit in different groups gets a preferred length of 500.
		assertEquals(500.0, context.getLayoutContext().getEdgeData(across).getPreferredLength(), 1e-9);
	}

	@Test
	void flatGraphOrNoVisibleGroupRegistersNothing() {
		LayoutGraph graph = new LayoutGraph();
		Node g = graph.createNode(0, 0, 100, 50);
		IterationContext context = Graphs.context(graph, 0, 0);
		this.remover.apply(context, context.getLayoutContext());
		Graphs.group(graph, g, graph.createNode(10, 10, 10, 10));
		graph.addDataProvider(GroupKeys.VISIBLE_GROUPS_KEY, graph.createNodeMap());
		this.remover.apply(context, context.getLayoutContext());
		assertTrue(this.registered.isEmpty());
		// With an empty visible-group map, g is not frozen either, so its inertia stays at 0.
		assertEquals(0.0, context.getLayoutContext().getNodeData(g).getInertia());
	}
}
