package app.layout;

/**
 * A port constraint of an edge end: the side (positive, negative or either when 0) and whether the
 * port is fixed there.
 */
public class PortHint
{
  private final int side;
  private final boolean fixed;

  public PortHint(int side, boolean fixed)
  {
    this.side = side;
    this.fixed = fixed;
  }

  public boolean isPositive() {
    return this.side > 0;
  }

  public boolean isNegative() {
    return this.side < 0;
  }

  public boolean isFixed() {
    return this.fixed;
  }
}
