package app.layout.order;

/**
 * Data provider key under which a graph carries its order graph.
 */
class Interpolator
{
  static final Object ORDER_GRAPH = "Interpolator.ORDER_GRAPH";
}
