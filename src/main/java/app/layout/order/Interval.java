/*
 * Pairs a Bound with an upper limit; covers tests the closed range between them.
 */
package app.layout.order;

class Interval
{
  private final Bound target;
  private final double limit;

  Interval(Bound target, double limit)
  {
    this.target = target;
    this.limit = limit;
  }

  public Bound getTarget() {
    return this.target;
  }

  public double getLimit() {
    return this.limit;
  }

  /**
   * Both ends are inclusive: with position 2 and limit 5, the values 2 and 5 are covered but 5.5
   * is not.
   */
  public boolean covers(double value) {
    return (this.target.position <= value) && (this.limit >= value);
  }
}
