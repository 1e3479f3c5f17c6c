package app.table;

/** A point of an edge path (a bend). */
public interface Segment {
  double x();

  double y();
}
