package a.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides nodes of a graph; unhideAll() shows again exactly the nodes this instance hid.
 */
public class NodeHider {
	private final a.d.LayoutGraph graph;
	private final List<a.a.Node> hiddenNodes = new ArrayList<>();

	public NodeHider(final a.d.LayoutGraph graph) {
		this.graph = graph;
	}

	public void hide(final a.a.NodeList nodes) {
		for (final a.a.Node node : nodes) {
			this.hide(node);
		}
	}

	public void hide(final a.a.Node node) {
		if (this.graph.hide(node)) {
			this.hiddenNodes.add(node);
		}
	}

	public void unhideAll() {
		for (final a.a.Node node : this.hiddenNodes) {
			this.graph.unhide(node);
		}
		this.hiddenNodes.clear();
	}
}
