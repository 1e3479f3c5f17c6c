package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class OverlapRemoverTest {
	private final List<ObstacleMap> registered = new ArrayList<>();
	private final OverlapRemover remover = new OverlapRemover(new ObstacleRegistry() {
		public void addObstacles(final ObstacleMap obstacles) {
			OverlapRemoverTest.this.registered.add(obstacles);
		}

		public void removeObstacles(final ObstacleMap obstacles) {
			OverlapRemoverTest.this.registered.remove(obstacles);
		}
	});

	private static void assertShape(final Obstacle o, final double x, final double y, final double w,
			final double h, final double radius) {
		final RoundRectangle2D s = (RoundRectangle2D) o.shape;
		assertArrayEquals(new double[] {x, y, w, h, 2 * radius},
				new double[] {s.getX(), s.getY(), s.getWidth(), s.getHeight(), s.getArcWidth()}, 1e-9);
		assertEquals(10.0, o.strength);
	}

	@Test
	void groupGetsInnerAndOuterObstaclesAndIsFrozen() {
		final a.d.K graph = new a.d.K();
		final a.a.B g = graph.createNode(0, 0, 100, 50);
		final a.a.B n = graph.createNode(10, 10, 10, 10);
		final a.a.B m = graph.createNode(300, 0, 10, 10);
		final a.a.A edge = graph.createEdge(m, n);
		Graphs.group(graph, g, n);
		final IterationContext context = Graphs.context(graph, 0, 0);
		final LayoutContext layout = context.getLayoutContext();
		this.remover.apply(context, layout);

		assertEquals(1, this.registered.size());
		final List<?> inner = this.registered.get(0).getObstacles(n);
		assertEquals(1, inner.size());
		assertShape((Obstacle) inner.get(0), 5, 5, 90, 40, 4);
		assertEquals(Obstacle.INSIDE, ((Obstacle) inner.get(0)).mode);
		final List<?> outer = this.registered.get(0).getObstacles(m);
		assertEquals(1, outer.size());
		assertShape((Obstacle) outer.get(0), -4, -4, 108, 58, 4);
		assertEquals(Obstacle.OUTSIDE, ((Obstacle) outer.get(0)).mode);
		assertEquals(Obstacle.REPEL, ((Obstacle) outer.get(0)).behavior);
		assertEquals(1.0, layout.getNodeData(g).getInertia());
		assertTrue(layout.getNodeData(g).isGroupNode());
		assertEquals(0.3 * Math.sqrt(50 * 50 + 25 * 25), layout.getEdgeData(edge).getPreferredLength(), 1e-9);

		this.remover.release(layout);
		assertTrue(this.registered.isEmpty());
		this.remover.release(layout);
		assertTrue(this.registered.isEmpty());
	}

	@Test
	void insetsNestedGroupsAndEdgesBetweenGroups() {
		final a.d.K graph = new a.d.K();
		final a.a.B g = graph.createNode(0, 0, 100, 50);
		final a.a.B p = graph.createNode(70, 10, 5, 5);
		final a.a.B inner = graph.createNode(10, 10, 50, 20);
		final a.a.B n = graph.createNode(20, 15, 5, 5);
		final a.a.B h = graph.createNode(285, 395, 100, 50);
		final a.a.B k = graph.createNode(290, 400, 5, 5);
		final a.a.A groupEdge = graph.createEdge(inner, k);
		final a.a.A across = graph.createEdge(n, k);
		Graphs.group(graph, g, p, inner);
		Graphs.group(graph, inner, n);
		Graphs.group(graph, h, k);
		final a.a.F insets = graph.m();
		insets.a(g, new java.awt.Insets(1, 2, 3, 4));
		graph.addDataProvider(a.d.o.b_2.a_3, insets);
		final IterationContext context = Graphs.context(graph, 0, 0);
		this.remover.apply(context, context.getLayoutContext());

		// p, in g, meets g's inner obstacle (by its insets) and the nested group's outer one.
		final List<?> ofP = this.registered.get(0).getObstacles(p);
		assertEquals(2, ofP.size());
		assertShape((Obstacle) ofP.get(0), 2, 1, 94, 46, 4.6);
		assertShape((Obstacle) ofP.get(1), 9, 9, 52, 22, 1);
		assertShape((Obstacle) this.registered.get(0).getObstacles(n).get(0), 15, 15, 40, 10, 1);
		assertEquals(50.0, context.getLayoutContext().getEdgeData(groupEdge).getPreferredLength());
		assertEquals(500.0, context.getLayoutContext().getEdgeData(across).getPreferredLength(), 1e-9);
	}

	@Test
	void flatGraphOrNoVisibleGroupRegistersNothing() {
		final a.d.K graph = new a.d.K();
		final a.a.B g = graph.createNode(0, 0, 100, 50);
		final IterationContext context = Graphs.context(graph, 0, 0);
		this.remover.apply(context, context.getLayoutContext());
		Graphs.group(graph, g, graph.createNode(10, 10, 10, 10));
		graph.addDataProvider(GroupKeys.VISIBLE_GROUPS_KEY, graph.m());
		this.remover.apply(context, context.getLayoutContext());
		assertTrue(this.registered.isEmpty());
		assertEquals(0.0, context.getLayoutContext().getNodeData(g).getInertia());
	}
}
