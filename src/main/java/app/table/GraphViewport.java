package app.table;

import app.graph.EdgeRef;
import app.graph.NodeRef;
import app.layout.BendSpec;
import app.layout.EdgeLayout;
import app.layout.NodeBounds;
import app.layout.PortSpec;
import app.layout.Viewport;
import java.awt.Rectangle;

/** A layout seen over a graph: a node the layout does not place keeps its current box. */
final class GraphViewport implements Viewport {
  private final GraphData graph;
  private final Viewport layout;

  GraphViewport(GraphData graph, Viewport layout) {
    this.graph = graph;
    this.layout = layout;
  }

  public NodeBounds boundsOf(EdgeRef node) {
    NodeBounds b = layout.boundsOf(node);
    return b != null ? b : graph.bounds(node);
  }

  public PortSpec[] portSpecs(EdgeRef node) {
    return layout.portSpecs(node);
  }

  public BendSpec[] bendSpecs(NodeRef edge) {
    return layout.bendSpecs(edge);
  }

  public EdgeLayout edgeLayout(NodeRef edge) {
    return layout.edgeLayout(edge);
  }

  /** A copy, since the morph's Clipper changes it in place. */
  public Rectangle clipRect() {
    Rectangle r = layout.clipRect();
    return r == null ? null : new Rectangle(r);
  }
}
