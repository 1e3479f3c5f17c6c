/*
 * Drives SvgRenderer through its modes on a small graph and records each writeLabelExtras call,
 * with its label and the DOM element written for it. The fixture creates eight items, hides all
 * but the last, gives that one the labels "A" and "B\nC", and links it to itself through a ref
 * carrying the label "E". The tests read the resulting elements back by group id and check which
 * labels got extras, which elements they got, and that label lists and visibility are unchanged
 * after painting.
 */
package app.svg;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.EdgeRef;
import app.table.BendItem;
import app.table.Bounds;
import app.table.GraphData;
import app.table.PortItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class SvgRendererTest {
  private final GraphData graph = new GraphData();
  private final List<Object[]> extras = new ArrayList<>();
  private final SvgRenderer renderer = new SvgRenderer() {
    protected void writeLabelExtras(PortItem label, Element element) {
      extras.add(new Object[] {label, element});
    }
  };
  private Bounds node;
  private PortItem a, bc;
  private BendItem edgeLabel;

  /** Node 7 (the only visible one) with labels "A" and "B\nC"; an edge 0 with label "E". */
  @BeforeEach
  void build() {
    EdgeRef n = null;
    // Eight items are created so that the visible one has index 7, matching the group id y.node.7
    // looked up in the assertions.
    for (int i = 0; i < 8; i++) {
      n = graph.createEdgeRef();
      graph.bounds(n).setVisible(false);
    }
    node = graph.bounds(n);
    node.setVisible(true);
    a = label("A");
    bc = label("B\nC");
    edgeLabel = new BendItem();
    edgeLabel.setText("E");
    // The ref from n to itself carries the label "E", which the renderer writes into the group
    // y.edge.0.
    graph.renderer(graph.createNodeRef(n, n)).addLabel(edgeLabel);
  }

  private PortItem label(String text) {
    PortItem label = new PortItem();
    label.setText(text);
    node.addLabel(label);
    return label;
  }

  private Element group(String id) {
    // Scans every g element under the renderer's parent element for the id and fails the test if
    // none matches.
    NodeList groups = renderer.getParentElement().getElementsByTagName("g");
    for (int i = 0; i < groups.getLength(); i++) {
      Element g = (Element) groups.item(i);
      if (id.equals(g.getAttribute("id"))) {
        return g;
      }
    }
    return fail("no group " + id);
  }

  private void assertExtra(int i, PortItem label, String tag, String text) {
    assertSame(label, extras.get(i)[0]);
    Element element = (Element) extras.get(i)[1];
    assertEquals(tag, element.getTagName());
    assertEquals(text, element.getTextContent());
    // The label text must also appear inside the node's group, so the extra element belongs to the
    // painted node output.
    assertTrue(group("y.node.7").getTextContent().contains(text));
  }

  @Test
  void elementsModeGroupsTheLinesOfEachLabelAndSkipsHiddenOrEmptyOnes() {
    // bc is taken off and added back after an empty label and a hidden "H", so the two skipped
    // labels sit between the ones that do get extras.
    node.removeLabel(bc);
    label("");
    label("H").setVisible(false);
    node.addLabel(bc);
    renderer.setMode(SvgRenderer.MODE_ELEMENTS);
    renderer.paintNode(renderer.getGraphics(), graph);
    assertEquals(2, extras.size());
    assertExtra(0, a, "text", "A");
    // The two-line label becomes a g holding one text element per line, and its text content joins
    // the lines as "BC".
    assertExtra(1, bc, "g", "BC");
    assertEquals(2, ((Element) extras.get(1)[1]).getElementsByTagName("text").getLength());
    assertEquals("E", group("y.edge.0").getTextContent());
  }

  @Test
  void groupsModePaintsLabelsThroughWrappersAndRestoresThem() {
    // No mode is set here, and each label still ends up wrapped in a g under the node group.
    renderer.paintNode(renderer.getGraphics(), graph);
    assertExtra(0, a, "g", "A");
    assertExtra(1, bc, "g", "BC");
    assertSame(group("y.node.7"), ((Element) extras.get(1)[1]).getParentNode());
    // After painting, the node still holds exactly its two labels in their first order, and the
    // edge keeps its own label.
    assertEquals(2, node.labelCount());
    assertSame(a, node.getLabel(0));
    assertSame(bc, node.getLabel(1));
    assertSame(edgeLabel, graph.renderer(graph.edges().current()).getLabel(0));
  }

  @Test
  void textModePaintsEachLabelIntoItsOwnGroupOnTheUnlabeledPath() {
    bc.setVisible(false);
    renderer.setMode(SvgRenderer.MODE_TEXT);
    renderer.renderNode(renderer.getGraphics(), graph);
    assertExtra(0, a, "g", "A");
    // The hidden label still gets a call, with an empty group, and both visibility flags are
    // unchanged afterwards.
    assertExtra(1, bc, "g", "");
    assertSame(group("y.node.7"), ((Element) extras.get(0)[1]).getParentNode());
    assertTrue(a.isVisible());
    assertFalse(bc.isVisible());
  }

  @Test
  void otherModesPaintPlain() {
    renderer.setMode(SvgRenderer.MODE_DEFAULT);
    renderer.paintNode(renderer.getGraphics(), graph);
    assertTrue(extras.isEmpty());
    // In the default mode there are no extras, and the node group holds three text elements, one
    // for "A" and one for each line of "B\nC".
    assertEquals(3, group("y.node.7").getElementsByTagName("text").getLength());
  }
}
