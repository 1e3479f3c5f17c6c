package a.d;

/**
 * A layouter of the graph a.d.LayoutGraph.
 */
public interface Layouter {
	boolean canLayout(LayoutGraph graph);

	void doLayout(LayoutGraph graph);
}
