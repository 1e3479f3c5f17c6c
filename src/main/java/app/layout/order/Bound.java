package app.layout.order;

/**
 * A bound at a position.
 */
class Bound
{
  double position;

  Bound(double position)
  {
    this.position = position;
  }
}
