package app.layout;

import app.graph.EdgeRef;
import app.graph.NodeRef;
import java.awt.Rectangle;

/** A layout of a graph: node boxes, edge paths, label anchors and the area it covers. */
public interface Viewport {
  NodeBounds boundsOf(EdgeRef node);

  /** The anchors of the node's labels, or null to leave them. */
  PortSpec[] portSpecs(EdgeRef node);

  /** The anchors of the edge's labels, or null to leave them. */
  BendSpec[] bendSpecs(NodeRef edge);

  EdgeLayout edgeLayout(NodeRef edge);

  /** The area the layout covers, or null. */
  Rectangle clipRect();
}
