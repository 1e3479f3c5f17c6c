/*
 * Holds a layout in maps keyed by node and edge refs and answers the Viewport queries from them,
 * returning null for anything never added. Tests fill boxes and paths through the chaining box and
 * path builders, ports and bends through direct puts on the package-private maps, and clip by
 * direct assignment.
 */
package app.table;

import app.geom.Vector2;
import app.graph.EdgeRef;
import app.graph.NodeRef;
import app.layout.BendSpec;
import app.layout.BoundsTracker;
import app.layout.EdgeLayout;
import app.layout.NodeBounds;
import app.layout.PortSpec;
import app.layout.Viewport;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/** A layout held in maps, for the tests. */
class TestLayout implements Viewport {
  /**
   * Raw maps. Each getter casts its value, so storing the wrong type there fails only when it is
   * read.
   */
  final Map boxes = new HashMap(), paths = new HashMap(), ports = new HashMap(), bends = new HashMap();
  Rectangle clip;

  /**
   * Turns x, y, width and height into min and max corners, so 10,20,30,40 gives 10,20 to 40,60.
   */
  TestLayout box(EdgeRef n, double x, double y, double w, double h) {
    BoundsTracker b = new BoundsTracker();
    b.setMin(x, y);
    b.setMax(x + w, y + h);
    boxes.put(n, b);
    return this;
  }

  /** An edge path: source and target offsets, then bend points as x, y pairs. */
  TestLayout path(NodeRef e, Vector2 src, Vector2 tgt, double... xy) {
    // The path reads xy on each call, so a bend count is xy.length / 2. An odd trailing value is
    // dropped by the integer division.
    paths.put(e, new EdgeLayout() {
      public int pointCount() {
        return xy.length / 2;
      }

      public Vector2 pointAt(int i) {
        return new Vector2(xy[2 * i], xy[2 * i + 1]);
      }

      public Vector2 sourcePoint() {
        // Each call returns a new vector built from src's current fields.
        return new Vector2(src.x, src.y);
      }

      public Vector2 targetPoint() {
        return new Vector2(tgt.x, tgt.y);
      }
    });
    return this;
  }

  public NodeBounds boundsOf(EdgeRef n) {
    return (NodeBounds) boxes.get(n);
  }

  public PortSpec[] portSpecs(EdgeRef n) {
    return (PortSpec[]) ports.get(n);
  }

  public BendSpec[] bendSpecs(NodeRef e) {
    return (BendSpec[]) bends.get(e);
  }

  public EdgeLayout edgeLayout(NodeRef e) {
    return (EdgeLayout) paths.get(e);
  }

  public Rectangle clipRect() {
    return clip;
  }
}
