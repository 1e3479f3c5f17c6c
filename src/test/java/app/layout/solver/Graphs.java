package app.layout.solver;

import a.a.Node;
import a.d.K;

/** Test helper: groups nodes of a graph through the grouping providers. */
class Graphs {
	static void group(K graph, Node group, Node... members) {
		if (graph.b(a.d.o.b_2.b) == null) {
			graph.addDataProvider(a.d.o.b_2.b, graph.m());
			graph.addDataProvider(a.d.o.b_2.c, graph.m());
		}
		((a.a.NodeMap) graph.b(a.d.o.b_2.c)).set(group, Boolean.TRUE);
		for (Node member : members) {
			((a.a.NodeMap) graph.b(a.d.o.b_2.b)).set(member, group);
		}
	}

	static IterationContext context(K graph, double temperature, double progress) {
		IterationContext context = new IterationContext(new LayoutContext(graph, new a.d.b.b_2()), 7L);
		context.setTemperature(temperature);
		context.setProgress(progress);
		return context;
	}
}
