package a.d.e;

/**
 * Data-provider keys of the layout stages.
 */
public class N {
	/** Node to Boolean: false keeps the node out of the group fit. */
	public static final Object ax = "IncludeInGroupFit";
}
