/*
 * Checks that TooltipController, installed as the canvas input mode, sets the canvas tooltip to
 * the label text of the item under the mouse and clears it where there is none. Node n covers
 * 0..10 and carries label "A"; each test adds edges around it to test ranking and empty labels.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.EdgeRef;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

class TooltipControllerTest {
  final GraphData g = new GraphData();
  final Canvas canvas = new Canvas(g);
  final TooltipController tips = new TooltipController();
  final EdgeRef n = g.createEdgeRef();
  final PortItem label = new PortItem();

  TooltipControllerTest() {
    g.bounds(n).setBounds(0, 0, 10, 10);
    label.setText("A");
    g.bounds(n).addLabel(label);
    canvas.setInputMode(tips);
  }

  String tipAt(int x, int y) {
    // A mouse-moved event with no modifiers and zero clicks. The tip is read back from the canvas
    // right after.
    tips.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
    return canvas.getToolTipText();
  }

  @Test
  void showsTheLabelOfTheNodeUnderTheMouse() {
    assertEquals("A", tipAt(5, 5));
    assertNull(tipAt(200, 200));
    // With node tips off, no tip shows. Turning group tips on brings the node's label back here.
    tips.setNodeTips(false);
    assertNull(tipAt(5, 5));
    tips.setGroupTips(true);
    assertEquals("A", tipAt(5, 5));
  }

  @Test
  void anEmptyLabelIsSkippedForTheNextHit() {
    EdgeRef m = g.createEdgeRef();
    g.bounds(m).setBounds(-20, 0, 10, 10);
    BendItem edgeLabel = new BendItem();
    g.renderer(g.createNodeRef(m, n)).addLabel(edgeLabel); // the edge, found after n, has label ""
    assertEquals("A", tipAt(5, 5));
    // With the node's label empty too, both candidates are skipped, and no tip remains.
    label.setText("");
    assertNull(tipAt(5, 5));
  }

  @Test
  void aNodeRanksAboveTheEdgeThatStartsInIt() {
    EdgeRef c = g.createEdgeRef();
    g.bounds(c).setBounds(100, 0, 10, 10);
    BendItem edgeLabel = new BendItem();
    edgeLabel.setText("e1");
    g.renderer(g.createNodeRef(n, c)).addLabel(edgeLabel);
    // At 5,5 the node wins over its outgoing edge. At 50,5, between the two nodes, only the edge
    // is hit.
    assertEquals("A", tipAt(5, 5));
    assertEquals("e1", tipAt(50, 5));
  }
}
