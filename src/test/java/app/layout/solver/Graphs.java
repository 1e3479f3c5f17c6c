/*
 * Shared helpers for the solver tests. group marks a node as a group and sets it as the parent of
 * the given members through the grouping node maps. context wraps a graph in a LayoutContext with
 * default OrganicSettings and an IterationContext with the given temperature and progress.
 */
package app.layout.solver;

import a.a.Node;
import a.d.LayoutGraph;

/** Test helper: groups nodes of a graph through the grouping providers. */
class Graphs {
	static void group(LayoutGraph graph, Node group, Node... members) {
		// Both maps are created together, only when PARENT_GROUP is missing, so later calls reuse
		// them and group data from several calls accumulates in the same maps.
		if (graph.getDataProvider(a.d.o.GroupingKeys.PARENT_GROUP) == null) {
			graph.addDataProvider(a.d.o.GroupingKeys.PARENT_GROUP, graph.createNodeMap());
			graph.addDataProvider(a.d.o.GroupingKeys.GROUP_NODE, graph.createNodeMap());
		}
		((a.a.NodeMap) graph.getDataProvider(a.d.o.GroupingKeys.GROUP_NODE)).set(group, Boolean.TRUE);
		for (Node member : members) {
			((a.a.NodeMap) graph.getDataProvider(a.d.o.GroupingKeys.PARENT_GROUP)).set(member, group);
		}
	}

	static IterationContext context(LayoutGraph graph, double temperature, double progress) {
		// Each call builds a fresh LayoutContext over the graph, so node data from an earlier
		// context is not shared with this one.
		IterationContext context = new IterationContext(new LayoutContext(graph, new a.d.b.OrganicSettings()), 7L);
		context.setTemperature(temperature);
		context.setProgress(progress);
		return context;
	}
}
