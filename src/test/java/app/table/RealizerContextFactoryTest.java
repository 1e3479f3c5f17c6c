/*
 * Checks that RealizerContextFactory.paintDetailed brings an open group's bounds up to date before
 * painting, and draws an edge between two children over the group. Moving b after the first
 * revalidate makes the group's stored bounds stale; the painted bounds must equal a fresh
 * revalidate.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.EdgeRef;
import app.graph.group.GroupNodeRealizer;
import app.graph.group.Selection;
import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class RealizerContextFactoryTest {
  @Test
  void anOpenGroupIsRefreshedAndPaintedUnderTheEdgesInside() {
    GraphData graph = new GraphData();
    Selection hierarchy = new Selection(graph);
    EdgeRef g = graph.createEdgeRef();
    GroupNodeRealizer group = new GroupNodeRealizer();
    graph.setRealizer(g, group);
    EdgeRef a = graph.createEdgeRef(), b = graph.createEdgeRef();
    graph.bounds(a).setBounds(40, 60, 80, 30);
    graph.bounds(b).setBounds(200, 60, 80, 30);
    hierarchy.setParent(a, g);
    hierarchy.setParent(b, g);
    graph.createNodeRef(a, b);
    group.revalidate();
    // Moving b after revalidate leaves the group's bounds out of date.
    graph.bounds(b).setBoundsOrigin(500, 60);
    BufferedImage image = new BufferedImage(600, 200, BufferedImage.TYPE_INT_ARGB);
    new RealizerContextFactory().paintDetailed(image.createGraphics(), graph);
    Rectangle2D painted = group.getBounds();
    group.revalidate();
    assertEquals(group.getBounds(), painted);
    // The edge runs from a's centre (80,75) to b's new centre (540,75), so (150,75) lies on it
    // inside the group and must be black, not group fill.
    assertEquals(Color.black.getRGB(), image.getRGB(150, 75)); // on the edge, inside the group
  }
}
