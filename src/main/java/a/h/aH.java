package a.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides nodes of a graph; i() shows again exactly the nodes this instance hid.
 */
public class aH {
	private final a.d.LayoutGraph graph;
	private final List<a.a.Node> hiddenNodes = new ArrayList<>();

	public aH(final a.d.LayoutGraph graph) {
		this.graph = graph;
	}

	public void a(final a.a.NodeList nodes) {
		for (final a.a.Node node : nodes) {
			this.b(node);
		}
	}

	public void b(final a.a.Node node) {
		if (this.graph.hide(node)) {
			this.hiddenNodes.add(node);
		}
	}

	public void i() {
		for (final a.a.Node node : this.hiddenNodes) {
			this.graph.unhide(node);
		}
		this.hiddenNodes.clear();
	}
}
