package app.layout;

import app.geom.Vector2;
import app.graph.NodeCursor;
import app.graph.PortCursor;
import app.table.EdgeRenderer;
import app.table.GraphData;

/** Puts a graph exactly into a layout. */
public final class NodeSync {
  private NodeSync() {
  }

  /**
   * Gives every node its layout box and every edge its layout ends and bends; edges without a
   * layout stay. Edge labels are placed anew on the new path by their data.
   */
  public static void apply(GraphData graph, Viewport layout) {
    for (PortCursor c = graph.portCursor(); c.ok(); c.next()) {
      NodeBounds b = layout.boundsOf(c.current());
      if (b != null) {
        graph.bounds(c.current()).setBounds(b.getX(), b.getY(), b.getWidth(), b.getHeight());
      }
    }
    for (NodeCursor c = graph.edges(); c.ok(); c.next()) {
      EdgeLayout el = layout.edgeLayout(c.current());
      if (el == null) {
        continue;
      }
      EdgeRenderer r = graph.renderer(c.current());
      r.sourcePort().setLocation(el.sourcePoint().x, el.sourcePoint().y);
      r.targetPort().setLocation(el.targetPoint().x, el.targetPoint().y);
      if (r.bendCount() != el.pointCount()) {
        r.clearBends();
      }
      for (int i = 0; i < el.pointCount(); i++) {
        Vector2 p = el.pointAt(i);
        if (i < r.bendCount()) {
          r.segmentAt(i).moveBy(p.x - r.segmentAt(i).x(), p.y - r.segmentAt(i).y());
        } else {
          r.addBend(p.x, p.y);
        }
      }
      for (int i = 0; i < r.labelCount(); i++) {
        r.getLabel(i).refresh();
      }
    }
  }
}
