package a.a;

/**
 * An edge of the layout graph a.d.K.
 */
public class A {
	private final B source;
	private final B target;

	public A(final B source, final B target) {
		this.source = source;
		this.target = target;
	}

	/** The source node. */
	public B j() {
		return this.source;
	}

	/** The target node. */
	public B h() {
		return this.target;
	}
}
