package a.d.o;

/**
 * Data-provider keys of the grouping structure.
 */
public class b_2 {
	/** Node to its insets (a.k.J or java.awt.Insets). */
	public static final Object a_3 = "GroupInsets";
	/** Node to its parent group node; no entry for top-level nodes. */
	public static final Object b = "ParentGroup";
	/** Node to Boolean.TRUE for group nodes. */
	public static final Object c = "GroupNode";
}
