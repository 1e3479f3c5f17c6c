package app.table;

/** A hit-testable item at an edge (its end ports). */
public interface EdgeLabelItem {
  boolean contains(double x, double y);
}
