package a.d;

/**
 * A layouter of the graph a.d.K.
 */
public interface H {
	boolean canLayout(K graph);

	void doLayout(K graph);
}
