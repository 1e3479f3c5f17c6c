package app.layout.solver;

/** Test helper: groups nodes of a graph through the grouping providers. */
final class Graphs {
	static void group(final a.d.K graph, final a.a.B group, final a.a.B... members) {
		if (graph.b(a.d.o.b_2.b) == null) {
			graph.addDataProvider(a.d.o.b_2.b, graph.m());
			graph.addDataProvider(a.d.o.b_2.c, graph.m());
		}
		((a.a.F) graph.b(a.d.o.b_2.c)).a(group, Boolean.TRUE);
		for (final a.a.B member : members) {
			((a.a.F) graph.b(a.d.o.b_2.b)).a(member, group);
		}
	}

	static IterationContext context(final a.d.K graph, final double temperature, final double progress) {
		final IterationContext context = new IterationContext(new LayoutContext(graph, new a.d.b.b_2()), 7L);
		context.setTemperature(temperature);
		context.setProgress(progress);
		return context;
	}
}
