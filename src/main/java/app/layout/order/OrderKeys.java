package app.layout.order;

/**
 * Data provider keys of the order graph.
 */
class OrderKeys
{
  static final Object NODE_CACHE = "OrderKeys.NODE_CACHE";
  static final Object NODE_DATA = "OrderKeys.NODE_DATA";
}
