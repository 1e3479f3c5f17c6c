package app.table;

/** A value that changes with a parameter t. */
interface Interpolator {
  void setT(double t);

  double getValue();

  double currentValue();
}
