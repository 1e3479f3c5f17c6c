/*
 * Checks PopupMode running as a child of an InputMode on a canvas at zoom 2. The canvas override
 * records which menu opens and where, in world units, and the popup override records which node
 * asked for its menu. There are two nodes, at x 0–10 and 20–30 with y 0–10. rightPress starts the
 * popup mode through setChild, as a right button press would. The tests cover selection, hit
 * targets, empty menus and when the mode ends around the menu closing.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.EdgeRef;
import app.graph.Node;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuListener;
import org.junit.jupiter.api.Test;

class PopupModeTest {
  final GraphData g = new GraphData();
  JPopupMenu opened;
  Point2D openedAt;
  final Canvas canvas = new Canvas(g) {
    public void openPopup(JPopupMenu menu, double x, double y) {
      opened = menu;
      openedAt = new Point2D.Double(x, y);
    }
  };
  final InputMode parent = new InputMode();
  final EdgeRef n1 = node(0), n2 = node(20);
  final JPopupMenu nodeMenu = new JPopupMenu();
  Node menuNode;
  final PopupMode popup = new PopupMode() {
    public JPopupMenu getNodePopup(Node node) {
      menuNode = node;
      return nodeMenu;
    }
  };

  PopupModeTest() {
    nodeMenu.add(new JMenuItem("Delete"));
    canvas.setZoom(2);
    canvas.setInputMode(parent);
  }

  EdgeRef node(double x) {
    EdgeRef node = g.createEdgeRef();
    g.bounds(node).setBounds(x, 0, 10, 10);
    return node;
  }

  MouseEvent mouse(int id, int x, int y) {
    return new MouseEvent(canvas, id, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3);
  }

  /**
   * The mode only sees the press event through setChild, not through a separate mousePressed call.
   */
  void rightPress(int x, int y) {
    parent.setChild(popup, mouse(MouseEvent.MOUSE_PRESSED, x, y), null, null);
  }

  @Test
  void rightPressOnANodeOpensItsMenuWithOnlyItSelected() {
    g.setSelected((Node) n1, true);
    rightPress(50, 10); // world (25, 5), on n2
    assertSame(nodeMenu, opened);
    assertEquals(new Point2D.Double(25, 5), openedAt);
    assertSame(n2, menuNode);
    assertTrue(g.isSelected((Node) n2));
    // A right press on an unselected node makes it the only selected node.
    assertFalse(g.isSelected((Node) n1));
  }

  @Test
  void emptyMenuOpensNothingAndKeepsTheSelection() {
    // Screen (400,400) is world (200,200), away from both nodes, so there is no menu and the mode
    // is not kept as child.
    rightPress(400, 400);
    assertNull(opened);
    assertNull(parent.child);
    assertTrue(g.isSelectionEmpty());
    g.setSelected((Node) n1, true);
    rightPress(400, 400);
    assertNull(opened);
    assertTrue(g.isSelected((Node) n1));
  }

  @Test
  void aNodeIsNoTargetWithTwoNodesSelected() {
    // Setting view directly lets getHit and hitTarget run without a press.
    popup.view = canvas;
    assertEquals(PopupMode.TARGET_NODE, popup.hitTarget(popup.getHit(25, 5), 25, 5));
    g.setSelected((Node) n1, true);
    g.setSelected((Node) n2, true);
    assertEquals(PopupMode.TARGET_SELECTION, popup.hitTarget(popup.getHit(25, 5), 25, 5));
    popup.setSingleSelectionAllowed(false);
    g.clearSelection();
    g.setSelected((Node) n1, true);
    // With single selection disallowed, even one selected node makes the hit a selection target.
    assertEquals(PopupMode.TARGET_SELECTION, popup.hitTarget(popup.getHit(25, 5), 25, 5));
  }

  @Test
  void aMenuClosedDuringThePressEndsTheModeOnReleaseOnce() {
    rightPress(50, 10);
    // The listener attached to nodeMenu during the first press is reused for the second round.
    PopupMenuListener holder = nodeMenu.getPopupMenuListeners()[0];
    holder.popupMenuWillBecomeInvisible(null); // still pressed: the end waits for the release
    assertSame(popup, parent.child);
    parent.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 50, 10));
    assertNull(parent.child);

    rightPress(50, 10);
    holder.popupMenuWillBecomeVisible(null); // a new menu clears the old pending end
    parent.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 50, 10));
    assertSame(popup, parent.child);
    holder.popupMenuWillBecomeInvisible(null); // closed after the release: ends at once
    assertNull(parent.child);
  }

  @Test
  void popupListenerFinishesThePanelOnRelease() {
    EditorPanel panel = new EditorPanel();
    // A release passed to PopupListener must mark the panel finished.
    new PopupListener(panel, new EditorContext(canvas)).mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 0, 0));
    assertTrue(panel.finished);
  }

  @Test
  void selectionActionEndsAtTheGivenHighlight() {
    PortItem label = new PortItem();
    // begin leaves the label unhighlighted, and end sets it to the flag given to the constructor.
    SelectionAction on = new SelectionAction(label, true);
    on.begin();
    assertFalse(label.isHighlighted());
    on.end();
    assertTrue(label.isHighlighted());
    SelectionAction off = new SelectionAction(label, false);
    off.begin();
    off.end();
    assertFalse(label.isHighlighted());
  }
}
