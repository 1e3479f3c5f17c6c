/*
 * Layout stage that first runs the core layouter, then, for grouped graphs that carry a
 * visible-groups provider, fits the contents of each visible group into the group's box minus its
 * insets. Every non-group node and hidden group is mapped to its nearest visible group ancestor,
 * or to the root, in a node map. A partition view built on that map is switched to each group with
 * showPartition before GraphFitter.fit runs. Afterwards all partitions are shown again, and the
 * map and grouping are disposed.
 */
package app.layout.solver;

import java.util.HashSet;

class ClusterLayout extends a.d.LayoutStage {
	public ClusterLayout(final a.d.Layouter nestedLayout) {
		super(nestedLayout);
	}

	public ClusterLayout() {
		super();
	}

	/**
	 * Accepts every graph. Graphs without grouping or visibility data only get the core layout.
	 */
	public boolean canLayout(final a.d.LayoutGraph graph) {
		return true;
	}

	public void doLayout(final a.d.LayoutGraph graph) {

		if (this.getCoreLayouter() != null) {
			this.getCoreLayouter().doLayout(graph);
		}

		final a.a.DataProvider insets = graph.getDataProvider(a.d.o.GroupingKeys.GROUP_INSETS);
		final a.a.DataProvider visibleGroups = graph.getDataProvider(GroupKeys.VISIBLE_GROUPS_KEY);
		final boolean isGrouped = !a.d.o.Grouping.isFlat(graph);

		if (isGrouped && visibleGroups != null) {
			// Default margin of 5 on each side, used when there is no insets provider or its value
			// does not parse.
			final a.k.Insets pad = new a.k.Insets(5.0, 5.0, 5.0, 5.0);

			final a.d.o.Grouping structure = new a.d.o.Grouping(graph);
			final a.a.NodeMap partitions = graph.createNodeMap();

			final HashSet parentSet = new HashSet();
			final a.a.NodeList groupNodes = new a.a.NodeList();
			a.a.NodeCursor nodeCursor = graph.nodes();

			while (nodeCursor.ok()) {
				final a.a.Node node = nodeCursor.node();

				if (structure.isGroupNode(node) && visibleGroups.getBool(node)) {
					// parentSet keeps a visible group from being added to groupNodes more than
					// once.
					if (parentSet.add(node)) {
						groupNodes.add(node);
					}
					nodeCursor.next();
					continue;
				}

				// Map the node to its nearest visible group ancestor.
				a.a.Node parent = structure.getParent(node);
				while (parent != structure.getRoot()) {
					if (visibleGroups.getBool(parent)) {
						break;
					}

					parent = structure.getParent(parent);
				}
				// Nodes with no visible group ancestor map to structure.getRoot().
				partitions.set(node, parent);
				nodeCursor.next();
			}

			final a.h.PartitionView partitionView = new a.h.PartitionView(graph, partitions);
			final a.a.NodeCursor groupCursor = groupNodes.nodes();
			while (groupCursor.ok()) {
				final a.a.Node node = groupCursor.node();
				partitionView.showPartition(node);

				a.k.Insets margin = pad;
				if (insets != null) {
					final a.k.Insets parsed = a.k.Insets.from(insets.get(node));
					if (parsed != null) {
						margin = parsed;
					}
				}

				// The target box is the group bounds shrunk by the margin. For example, a group at
				// (0, 0) of 100 by 60 with the default margin gives a box at (5, 5) of 90 by 50.
				final double xPos = graph.getX(node) + margin.left;
				final double yPos = graph.getY(node) + margin.top;
				final double w = graph.getWidth(node) - margin.left
						- margin.right;
				final double h = graph.getHeight(node) - margin.top
						- margin.bottom;

				// A new hider per group. When the INCLUDE_IN_GROUP_FIT map exists, nodes whose value
				// is false are hidden by it before the GraphFitter.fit call and shown again after it.
				final a.h.NodeHider hider = new a.h.NodeHider(graph);
				final a.a.DataProvider includeMap = graph.getDataProvider(a.d.e.LayoutKeys.INCLUDE_IN_GROUP_FIT);
				if (includeMap != null) {
					final a.a.NodeCursor nc = graph.nodes();
					while (nc.ok()) {
						a.a.Node n = nc.node();
						if (!includeMap.getBool(n)) {
							hider.hide(n);
						}
						nc.next();
					}
				}
				a.d.p.GraphFitter.fit(graph, xPos, yPos, w, h);

				if (includeMap != null) {
					hider.unhideAll();
				}

				groupCursor.next();
			}
			// partitions is freed only after partitionView.showAll, since the view was built on it.
			partitionView.showAll();
			graph.disposeNodeMap(partitions);
			structure.dispose();

		}
	}
}
