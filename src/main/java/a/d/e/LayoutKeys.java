package a.d.e;

/**
 * Data-provider keys of the layout stages.
 */
public class LayoutKeys {
	/** Node to Boolean: false keeps the node out of the group fit. */
	public static final Object INCLUDE_IN_GROUP_FIT = "IncludeInGroupFit";
}
