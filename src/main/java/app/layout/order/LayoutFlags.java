package app.layout.order;

/**
 * The flow guard read by the layout loops. It stays false.
 */
class LayoutFlags
{
  static boolean altFlow = false;
}
