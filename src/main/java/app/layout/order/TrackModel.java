package app.layout.order;

/**
 * Where a track's range starts and ends between two bounds.
 */
interface TrackModel
{
  double rangeStart(double lowerBound, double upperBound);

  double rangeEnd(double lowerBound, double upperBound);
}
