/*
 * Covers small solver parts: the ideal and actual length of an EdgePair, BoundsAdapter writing
 * through to OrganicSettings, and the values of two kernels.
 */
package app.layout.solver;

import static org.junit.jupiter.api.Assertions.*;

import a.a.Node;
import a.d.LayoutGraph;
import org.junit.jupiter.api.Test;

class SmallPartsTest {
	@Test
	void edgePairLengths() {
		LayoutGraph graph = new LayoutGraph();
		// Radii are half the box diagonals: 10 and 15.
		Node n = graph.createNode(-6, -8, 12, 16);
		// m is centred at (3, 4) and n at (0, 0), so the distance between centres is 5, the 3-4-5
		// triangle checked by computeLength.
		Node m = graph.createNode(3 - 9, 4 - 12, 18, 24);
		a.a.Edge edge = graph.createEdge(n, m);
		EdgePair pair = Graphs.context(graph, 0, 0).getLayoutContext().getEdgeData(edge);
		assertEquals(75.0, pair.getIdealLength(), 1e-9);
		assertEquals(5.0, pair.computeLength(), 1e-9);
	}

	@Test
	void boundsAdapterRoundTripsThroughTheSettings() {
		a.d.b.OrganicSettings settings = new a.d.b.OrganicSettings();
		BoundsAdapter adapter = new BoundsAdapter(settings);
		adapter.setRatio(2.0);
		adapter.setCompactness(0.3);
		assertEquals(2.0, adapter.getRatio());
		// The ratio set on the adapter is read back from the settings object, so the adapter
		// stores nothing of its own for it.
		assertEquals(2.0, settings.getRatio());
		assertEquals(0.3, adapter.getCompactness());
	}

	@Test
	void kernels() {
		Kernel linear = new LinearDecayKernel();
		// The linear kernel's checked values fit 1 - x/2: 0.5 at 1, 0 at 2 and 2 at -2, so
		// negative inputs are not clamped.
		assertEquals(0.5, linear.evaluate(1));
		assertEquals(0.0, linear.evaluate(2));
		assertEquals(2.0, linear.evaluate(-2));
		Kernel quad = new QuadKernel();
		// The quad kernel gives 9 at 3 and 0 at -1, so negative inputs yield 0.
		assertEquals(9.0, quad.evaluate(3));
		assertEquals(0.0, quad.evaluate(-1));
	}
}
