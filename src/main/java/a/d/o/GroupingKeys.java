package a.d.o;

/**
 * Data-provider keys of the grouping structure.
 */
public class GroupingKeys {
	/** Node to its insets (a.k.Insets or java.awt.Insets). */
	public static final Object GROUP_INSETS = "GroupInsets";
	/** Node to its parent group node; no entry for top-level nodes. */
	public static final Object PARENT_GROUP = "ParentGroup";
	/** Node to Boolean.TRUE for group nodes. */
	public static final Object GROUP_NODE = "GroupNode";
}
