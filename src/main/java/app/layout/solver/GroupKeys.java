package app.layout.solver;

/**
 * Data-provider keys of the group-aware steps.
 */
public class GroupKeys {
	/** Node to Boolean: true for a group node shown as a group (with no such provider, all are). */
	public static final Object VISIBLE_GROUPS_KEY = "VisibleGroups";
}
