package app.layout.order;

/**
 * A track between two bounds: lead positions count from the lower bound and trail positions from
 * the upper bound. Its range is the room left between the two tail ends.
 */
class ChannelTrack extends Track
{
  public double rangeStart(double lowerBound, double upperBound) {
    return lowerBound + getTailEnd();
  }

  public double rangeEnd(double lowerBound, double upperBound) {
    return upperBound - getTailEndAlt();
  }
}
