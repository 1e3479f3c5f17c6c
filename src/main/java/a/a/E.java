package a.a;

import java.util.ArrayList;

/**
 * A node list; c_3() walks it in insertion order.
 */
public class E extends ArrayList<Node> {
	public P c_3() {
		return new P(this);
	}
}
