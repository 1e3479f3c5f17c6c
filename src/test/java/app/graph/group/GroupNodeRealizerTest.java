/*
 * Exercises GroupNodeRealizer on a GraphData whose Selection supplies the group hierarchy. It
 * covers closing and opening, bounds taken from the children, insets and the label, copying, depth
 * shading, icon hints, painting an inner graph, and the writeState/readState round trip. The
 * helper group builds a titled group and can parent two children under it. Icons are checked by
 * counting paintIcon calls, and painting by reading pixels back from a BufferedImage.
 */
package app.graph.group;

import static org.junit.jupiter.api.Assertions.*;

import a.geom.Spacing;
import a.io.StreamVersionException;
import app.graph.EdgeRef;
import app.table.GraphData;
import app.table.NodeRealizer;
import app.table.RenderingHints;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import javax.swing.Icon;
import org.junit.jupiter.api.Test;

class GroupNodeRealizerTest {
  /**
   * Open bounds of the group(true) fixture: the children span x 10..60 and y 10..50, widened by 15
   * on each side and by the 20-high label on top, which gives -5..75 by -25..65.
   */
  private static final Rectangle2D OPEN = new Rectangle2D.Double(-5, -25, 80, 90);

  private final GraphData graph = new GraphData();
  private final Selection hierarchy = new Selection(graph);
  private EdgeRef child;

  /** A group titled "Group" (label height 20) holding (10,10,20,20) and (50,40,10,10). */
  private GroupNodeRealizer group(boolean withChildren) {
    EdgeRef g = graph.createEdgeRef();
    GroupNodeRealizer r = new GroupNodeRealizer();
    r.getStyle().setText("Group");
    graph.setRealizer(g, r);
    if (withChildren) {
      hierarchy.setParent(node(graph, 10, 10, 20, 20), g);
      child = node(graph, 50, 40, 10, 10);
      hierarchy.setParent(child, g);
    }
    return r;
  }

  private static EdgeRef node(GraphData graph, double x, double y, double w, double h) {
    EdgeRef n = graph.createEdgeRef();
    graph.bounds(n).setBounds(x, y, w, h);
    return n;
  }

  /**
   * Counts paintIcon calls, so a test can tell whether and how often the label painted this icon.
   */
  private static class RecordingIcon implements Icon {
    int count;

    public void paintIcon(Component c, Graphics g, int x, int y) {
      count++;
    }

    public int getIconWidth() {
      return 16;
    }

    public int getIconHeight() {
      return 16;
    }
  }

  private static Graphics2D canvas(BufferedImage image) {
    return image.createGraphics();
  }

  @Test
  void closingTakesClosedSizeAndIconAndOpeningRestoresOpenBounds() {
    GroupNodeRealizer r = group(true);
    RecordingIcon closedIcon = new RecordingIcon();
    r.setClosedIcon(closedIcon);
    r.setClosedWidth(100);
    r.setClosed(true);
    assertEquals(100, r.getWidth());
    // With no closed height set, the closed group takes height 80.
    assertEquals(80, r.getHeight());
    // A 1x1 image is enough, since only the icon call count matters.
    r.getLabel().paint(canvas(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)));
    assertTrue(closedIcon.count > 0);
    r.setClosed(false);
    // Opening restores the open bounds from the children, and the closed width set earlier
    // survives.
    assertEquals(OPEN, r.getBounds());
    assertEquals(100, r.getClosedWidth());
  }

  @Test
  void setClosedToSameStateOnlyResyncsIcon() {
    GroupNodeRealizer r = group(true);
    RecordingIcon openIcon = new RecordingIcon();
    r.setOpenIcon(openIcon);
    r.getLabel().setIcon(null);
    r.setClosed(false);
    r.getLabel().paint(canvas(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)));
    assertTrue(openIcon.count > 0);
    // No revalidate ran, so the bounds are still the initial 30x30 at the origin; setting an open
    // group to open again changed only the icon.
    assertEquals(new Rectangle2D.Double(0, 0, 30, 30), r.getBounds());
    assertEquals(100, r.getClosedWidth());
  }

  @Test
  void copyKeepsGroupStateWithOwnLabel() {
    GroupNodeRealizer r = group(true);
    r.setClosedWidth(120);
    r.setAutoResize(true);
    // Copying from itself and copying from a plain NodeRealizer must both yield a
    // GroupNodeRealizer that carries the group settings.
    GroupNodeRealizer c = (GroupNodeRealizer) r.copy(r);
    GroupNodeRealizer fromPlain = (GroupNodeRealizer) r.copy(new NodeRealizer());
    for (GroupNodeRealizer copy : new GroupNodeRealizer[] {c, fromPlain}) {
      assertEquals(120, copy.getClosedWidth());
      assertTrue(copy.isAutoResize());
      assertNotSame(r.getLabel(), copy.getLabel());
    }
    c.setBoundsOrigin(500, 400);
    // Moving the copy moves its own label box, so the label is not the one r uses.
    assertEquals(500, c.getLabel().getBox().getX());
  }

  @Test
  void openGroupBoundsComeFromChildrenInsetsAndTopLabel() {
    GroupNodeRealizer r = group(true);
    r.revalidate();
    assertEquals(OPEN, r.getBounds());
    // The top inset is the 15 margin plus the 20-high label.
    assertEquals(35, r.computeInsets().top);
    r.setClosedInsets(new Spacing(1, 2, 3, 4));
    // The extra insets (1, 2, 3, 4) are top, left, bottom and right: x -5-2=-7, y -25-1=-26, width
    // 80+2+4=86, height 90+1+3=94.
    assertEquals(new Rectangle2D.Double(-7, -26, 86, 94), r.getBounds());
  }

  @Test
  void groupWithoutNodeHierarchyOrChildrenOrClosedKeepsItsBounds() {
    GroupNodeRealizer unbound = new GroupNodeRealizer();
    GraphData flat = new GraphData();
    GroupNodeRealizer noHierarchy = new GroupNodeRealizer();
    flat.setRealizer(flat.createEdgeRef(), noHierarchy);
    GroupNodeRealizer closed = group(true);
    closed.setClosed(true);
    // Four cases: no graph, a graph without a hierarchy, a group with no children, and a closed
    // group; revalidate must leave the moved bounds of each one alone.
    for (GroupNodeRealizer r : new GroupNodeRealizer[] {unbound, noHierarchy, group(false), closed}) {
      r.setBoundsOrigin(200, 300);
      Rectangle2D before = r.getBounds();
      r.revalidate();
      assertEquals(before, r.getBounds());
      assertTrue(r.intersects(200, 300, 1, 1));
    }
  }

  @Test
  void geometryQueriesRefreshDirtyBounds() {
    GroupNodeRealizer r = group(true);
    r.revalidate();
    graph.bounds(child).setBoundsOrigin(100, 40);
    // The child now spans x 100..110, so the right edge becomes 110+15=125, past 120, and
    // intersects sees this without an explicit revalidate.
    assertTrue(r.intersects(120, 0, 1, 1));
    graph.bounds(child).setBoundsOrigin(150, 40);
    assertFalse(r.containsPoint(170, 10));
    r.setAutoResize(false);
    assertTrue(r.containsPoint(170, 10));
  }

  @Test
  void fillIsDarkenedByDepthAndColourRestored() {
    EdgeRef outer = null;
    for (int i = 0; i < 3; i++) {
      EdgeRef parent = graph.createEdgeRef();
      hierarchy.setParent(parent, outer);
      outer = parent;
    }
    EdgeRef n = graph.createEdgeRef();
    hierarchy.setParent(n, outer);
    GroupNodeRealizer r = new GroupNodeRealizer();
    graph.setRealizer(n, r);
    r.setBounds(10, 10, 100, 100);
    r.setColor(new Color(200, 100, 50));
    BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
    r.paint(canvas(image));
    // Three ancestors darken each component by 60: 200 to 140, 100 to 40, and 50 clamps at 0.
    assertEquals(new Color(140, 40, 0).getRGB(), image.getRGB(60, 80));
    assertEquals(new Color(200, 100, 50), r.getColor());
    r.setShadowEnabled(false);
    r.paint(canvas(image));
    // With the shadow off, the same pixel shows the plain fill colour.
    assertEquals(new Color(200, 100, 50).getRGB(), image.getRGB(60, 80));
  }

  @Test
  void iconLabelIsPaintedAsTheHintSays() {
    GroupNodeRealizer r = group(false);
    RecordingIcon icon = new RecordingIcon();
    r.setOpenIcon(icon);
    Object[] hints = {null, RenderingHints.ICON_LABEL_PAINTING_ON, RenderingHints.ICON_LABEL_PAINTING_OFF};
    // Expected paintIcon calls for each hint: once with no hint, twice with ON, and none with OFF.
    int[] counts = {1, 2, 0};
    for (int i = 0; i < hints.length; i++) {
      Graphics2D g = canvas(new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB));
      if (hints[i] != null) {
        g.setRenderingHint(RenderingHints.ICON_LABEL_PAINTING, hints[i]);
      }
      icon.count = 0;
      r.paint(g);
      assertEquals(counts[i], icon.count);
    }
  }

  @Test
  void closedGroupWithFeedbackPaintsInnerGraphScaledIntoItsBox() {
    GroupNodeRealizer r = group(false);
    GraphData inner = new GraphData();
    EdgeRef innerNode = node(inner, 0, 0, 100, 100);
    inner.bounds(innerNode).setColor(Color.blue);
    hierarchy.setInnerGraph(r.getEdgeRef(), inner);
    r.setAutoBoundsFeedback(true);
    r.setClosedWidth(230);
    r.setClosedHeight(130);
    r.setClosed(true);
    r.setBoundsOrigin(0, 20);
    BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_ARGB);
    r.paint(canvas(image));
    // inner area 200 x 100 centred at (115, 85): the inner node is drawn at scale 1 over (65..165, 35..135)
    assertEquals(Color.blue.getRGB(), image.getRGB(150, 125));
    // x 175 lies right of the inner node's 165 edge, so that pixel is not blue.
    assertNotEquals(Color.blue.getRGB(), image.getRGB(175, 60));
  }

  @Test
  void stateRoundTripKeepsFieldsAndDefaultIcons() throws Exception {
    GroupNodeRealizer r = group(true);
    r.setClosedWidth(140);
    r.setClosedHeight(90);
    r.setLabelInsets(new Spacing(1, 2, 3, 4));
    r.setClosedInsets(new Spacing(5, 6, 7, 8));
    r.setShadowEnabled(false);
    r.setAutoBoundsFeedback(true);
    r.setClosed(true);
    GroupNodeRealizer back = new GroupNodeRealizer();
    back.readState(new ObjectInputStream(new ByteArrayInputStream(state(r))));
    assertTrue(back.isClosed());
    assertEquals(140, back.getClosedWidth());
    // The group was closed, so the height read back is the closed height 90.
    assertEquals(90, back.getHeight());
    assertEquals(3, back.getLabelInsets().bottom);
    assertEquals(8, back.getClosedInsets().right);
    assertFalse(back.isShadowEnabled());
    assertTrue(back.isAutoBoundsFeedback());
    assertSame(GroupNodeRealizer.OPEN_GROUP_ICON, back.getOpenIcon());
    assertSame(GroupNodeRealizer.CLOSED_GROUP_ICON, back.getClosedIcon());
  }

  @Test
  void stateRoundTripKeepsTheLabelAndTheRoomForIt() throws Exception {
    GroupNodeRealizer r = group(true);
    r.revalidate();
    GroupNodeRealizer back = new GroupNodeRealizer();
    back.readState(new ObjectInputStream(new ByteArrayInputStream(state(r))));
    // back is bound to r's node before revalidating, so it sees the same children and must rebuild
    // OPEN with the label height it read.
    graph.setRealizer(r.getEdgeRef(), back);
    back.revalidate();
    assertEquals(OPEN, back.getBounds());
    assertEquals(102, back.getStyle().getType());
  }

  @Test
  void unknownStateVersionIsRejected() throws Exception {
    // A serialized stream starts with 4 header bytes (magic and version), and a data block starts
    // with 2 (tag and length), so the first byte written lands at index 6.
    byte[] bytes = state(new GroupNodeRealizer());
    bytes[6] = 5; // the version byte, after the stream header and the block header
    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
    assertThrows(StreamVersionException.class, () -> new GroupNodeRealizer().readState(in));
  }

  /**
   * Closing the ObjectOutputStream in the try flushes its buffered block data before the bytes are
   * taken.
   */
  private static byte[] state(GroupNodeRealizer r) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      r.writeState(out);
    }
    return bytes.toByteArray();
  }
}
