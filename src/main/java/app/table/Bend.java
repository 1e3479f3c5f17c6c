package app.table;

/** A selectable bend of an edge. */
public interface Bend {
  boolean intersects(double x, double y, double w, double h);

  void setSelected(boolean selected);
}
