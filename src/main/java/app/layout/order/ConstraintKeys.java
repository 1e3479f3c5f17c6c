package app.layout.order;

/**
 * Data provider key of the shared edge map.
 */
class ConstraintKeys
{
  static final Object EDGE_MAP = "ConstraintKeys.EDGE_MAP";
}
