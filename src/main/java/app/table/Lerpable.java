package app.table;

/** A value blended from two states: apply(w0, w1) makes it w0 times the first plus w1 times the second. */
interface Lerpable {
  void apply(double w0, double w1);
}
