package app.geom;

/**
 * A closed interval of coordinates.
 */
public class Range
{
  public final double min;
  public final double max;

  public Range(double min, double max)
  {
    this.min = min;
    this.max = max;
  }
}
