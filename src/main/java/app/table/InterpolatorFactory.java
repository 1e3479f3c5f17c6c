package app.table;

/** The kind of value an edge end has at rest; create().interpolate(x, y) makes one at (x, y). */
interface InterpolatorFactory {
  Target create();

  interface Target {
    Object interpolate(double x, double y);
  }
}
