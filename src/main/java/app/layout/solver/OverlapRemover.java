/*
 * Layout step that turns the visible groups of a grouped graph into obstacles and registers them
 * with the owning registry. Each visible group gets an INSIDE obstacle on its inset box and a
 * REPEL OUTSIDE obstacle around its bounds grown by a join radius. Every other node is mapped to
 * the obstacle list of its nearest visible ancestor group, or to the shared list of top-level
 * outer obstacles. The step also sets preferred lengths for some edges that cross a group border
 * and freezes group nodes. The map and the registered ObstacleMap stay in fields until release
 * disposes and unregisters them.
 */
package app.layout.solver;

import java.util.ArrayList;

class OverlapRemover implements LayoutStep {
	private final ObstacleRegistry owner;
	private ObstacleMap pending;
	private a.a.NodeMap resultStore;
	
	OverlapRemover(ObstacleRegistry owner) {
		this.owner = owner;
	}

	private a.a.DataProvider getGroupFilter(a.d.LayoutGraph graph) {
		// Without the visible-groups provider, every group counts as visible.
		a.a.DataProvider filter = graph.getDataProvider(GroupKeys.VISIBLE_GROUPS_KEY);
		if (filter == null) {
			filter = a.h.DataProviders.constant(Boolean.TRUE);
		}
		return filter;
	}

	public void apply(IterationContext context, LayoutContext layoutContext) {
		a.d.LayoutGraph graph = layoutContext.getGraph();
		// Flat graphs return before any node map is created.
		if (a.d.o.Grouping.isFlat(graph))
			return;

		a.a.DataProvider insets = graph.getDataProvider(a.d.o.GroupingKeys.GROUP_INSETS);
		// Created on every non-flat run, even when no group is visible. It outlives apply and is
		// freed by release.
		this.resultStore = graph.createNodeMap();
		a.d.o.Grouping structure = new a.d.o.Grouping(graph);
		a.a.NodeMap innerObstacles = graph.createNodeMap();
		a.a.NodeMap outerObstacles = graph.createNodeMap();

		ArrayList rootObstacles = new ArrayList();

		// Default margin of 5 on every side, replaced per node when insets holds a value that
		// parses.
		a.k.Insets padding = new a.k.Insets(5.0, 5.0, 5.0, 5.0);

		int count = 0;
		a.a.DataProvider visible = getGroupFilter(graph);

		a.a.NodeCursor cursor = graph.nodes();
		while (cursor.ok()) {
			a.a.Node node = cursor.node();

			if (structure.isGroupNode(node) && visible.getBool(node)) {
				++count;

				a.k.Insets margin = padding;
				if (insets != null) {
					a.k.Insets parsed = a.k.Insets.from(insets.get(node));
					if (parsed != null) {
						margin = parsed;
					}
				}

				double xPos = graph.getX(node) + margin.left;
				double yPos = graph.getY(node) + margin.top;
				double w = graph.getWidth(node) - margin.left
						- margin.right;
				double h = graph.getHeight(node) - margin.top
						- margin.bottom;
				// Corner radius is a tenth of the shorter inner side. For example, a 100 by 60
				// group with the default margin has an inner box of 90 by 50, which gives radius
				// 5.
				double joinRadius = Math.min(w, h) / 10.0;

				Obstacle inner = new Obstacle(new RoundedRectangle(xPos, yPos, w, h,
						joinRadius), Obstacle.INSIDE, 0.0, 1.0);
				inner.setStrength(10.0);
				ArrayList innerList = new ArrayList(1);
				innerList.add(inner);
				innerObstacles.set(node, innerList);

				// Covers the full group bounds grown by joinRadius on each side. With the example
				// above, a group at (0, 0) gives (-5, -5) with size 110 by 70.
				Obstacle outer = new Obstacle(
						new ExpandedRectangle(graph.getX(node)
								- joinRadius, graph.getY(
								node)
								- joinRadius, graph.getWidth(
								node)
								+ 2.0 * joinRadius, graph.getHeight(
								node)
								+ 2.0 * joinRadius, joinRadius),
						Obstacle.OUTSIDE, 0.0, 1.0);
				outer.setBehavior(Obstacle.REPEL);
				outer.setStrength(10.0);
				// Groups whose parent is the root also go into rootObstacles, the list shared by
				// nodes with no visible group ancestor.
				if (structure.getParent(node) == structure
						.getRoot()) {
					rootObstacles.add(outer);
				}

				outerObstacles.set(node, outer);
				// Inertia 1.0 makes BatchUpdater skip strategies and scoring for group nodes, and
				// makes CircleOverlapRemover hide them.
				layoutContext.getNodeData(node).setInertia(1.0D);
				layoutContext.getNodeData(node).setGroupNode(true);
			}

			cursor.next();
		}

		// Adds each visible group's outer obstacle to the inner list of its nearest visible
		// ancestor group. That list is the same one the parent group's content is mapped to in the
		// next pass.
		if (count > 0) {
			cursor = graph.nodes();
			while (cursor.ok()) {
				
				a.a.Node node = cursor.node();

				if (structure.isGroupNode(node) && visible.getBool(node)) {
					a.a.Node ancestor = structure
							.getParent(node);
					while (ancestor != structure
							.getRoot()) {
						if (visible.getBool(ancestor)) {
							break;
						} else {
							ancestor = structure
									.getParent(ancestor);
						}
					}
					// A group whose nearest visible ancestor is the root is in rootObstacles only
					// if its direct parent is the root.
					if (ancestor != structure
							.getRoot()) {
						((ArrayList) innerObstacles
								.get(ancestor)).add(outerObstacles
								.get(node));
					}
				}

				cursor.next();
			}
		}

		if (count > 0) {
			cursor = graph.nodes();

			while (cursor.ok()) {
				a.a.Node node = cursor.node();
				NodeData nodeData = layoutContext.getNodeData(node);

				// Only visible groups are marked as group nodes above. So they get no entry in
				// resultStore, while hidden groups and ordinary nodes get one.
				if (nodeData.isGroupNode() && visible.getBool(node)) {
					cursor.next();
					continue;
				}

				a.a.Node ancestor = structure.getParent(node);
				while (ancestor != structure.getRoot()) {
					if (visible.getBool(ancestor)) {
						break;
					} else {
						ancestor = structure.getParent(ancestor);
					}
				}
				if (ancestor != structure.getRoot()) {
					// The node shares its ancestor's list object, which already holds the outer
					// obstacles of nested groups.
					this.resultStore.set(
							node,
							innerObstacles.get(
									ancestor));
				} else {
					this.resultStore.set(node, rootObstacles);
				}

				cursor.next();
			}

			a.a.EdgeCursor nc = graph.edges();

			while (nc.ok()) {
				a.a.Edge edge = nc.edge();
				// Edges for which structure.isGroupEdge(edge) holds keep their length.
				if (structure.isGroupEdge(edge)) {
					nc.next();
					continue;
				}

				final double fac = 0.3;
				a.a.Node src = edge.source();
				a.a.Node tgt = edge.target();

				// Only the direct parents are compared here, not the nearest visible ancestors.
				a.a.Node srcAnchor = structure.getParent(src);
				a.a.Node tgtAnchor = structure.getParent(tgt);

				boolean isTgtIsolated = tgtAnchor != structure.getRoot() && visible.getBool(tgtAnchor);
				boolean isSrcIsolated = srcAnchor != structure.getRoot() && visible.getBool(srcAnchor);

				// Endpoints in two different visible groups: preferred length becomes the distance
				// between the groups' centres. For example, offsets 3 and 4 give 5.
				if (isTgtIsolated && isSrcIsolated && tgtAnchor != srcAnchor) {
					double dx = graph.getCenterX(tgtAnchor)
							- graph.getCenterX(srcAnchor);
					double dy = graph.getCenterY(tgtAnchor)
							- graph.getCenterY(srcAnchor);
					double c = Math.sqrt(dx * dx + dy * dy);
					layoutContext.getEdgeData(edge).setPreferredLength(c);
					nc.next();
					continue;
				}

				// Edge from a top-level node into a visible group: the preferred length is 0.3
				// times half the group's diagonal. For example, a 60 by 80 group gives a half
				// diagonal of 50 and a length of 15.
				if (isTgtIsolated && srcAnchor == structure.getRoot()) {
					double x = graph.getWidth(tgtAnchor) / 2.0;
					double y = graph.getHeight(tgtAnchor) / 2.0;
					double c = Math.sqrt(x * x + y * y);
					layoutContext.getEdgeData(edge).setPreferredLength(c * fac);
					nc.next();
					continue;
				}

				// Same rule with the source inside a visible group and the target at top level.
				if (tgtAnchor == structure.getRoot() && isSrcIsolated) {
					double x = graph.getWidth(srcAnchor) / 2.0;
					double y = graph.getHeight(srcAnchor) / 2.0;
					double c = Math.sqrt(x * x + y * y);
					layoutContext.getEdgeData(edge).setPreferredLength(c * fac);
					nc.next();
					continue;
				}

				// All other edges, such as those between nodes of the same group, keep their
				// length.
				nc.next();
			}

			// The ObstacleMap wraps resultStore, so that map must stay alive until release removes
			// the obstacles.
			this.pending = new ObstacleMap(this.resultStore);
			this.owner.addObstacles(this.pending);
		}

		// The obstacle lists stay reachable through resultStore after these maps are disposed.
		graph.disposeNodeMap(innerObstacles);
		graph.disposeNodeMap(outerObstacles);
		structure.dispose();
	}

	/**
	 * Each field is nulled after being freed, so a second call does nothing.
	 */
	void release(LayoutContext layoutContext) {
		if (this.resultStore != null) {
			layoutContext.getGraph().disposeNodeMap(this.resultStore);
			this.resultStore = null;
		}
		if (this.pending != null) {
			this.owner.removeObstacles(this.pending);
			this.pending = null;
		}
	}
}
