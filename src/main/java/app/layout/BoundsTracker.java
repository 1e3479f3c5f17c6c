/*
 * Stores a node box as its min and max corners and derives the size from them, so a max below the
 * min gives a negative size.
 */
package app.layout;

/** A node box given by its two corners. */
public class BoundsTracker implements NodeBounds {
  private double minX, minY, maxX, maxY;

  public void setMin(double x, double y) {
    minX = x;
    minY = y;
  }

  public void setMax(double x, double y) {
    maxX = x;
    maxY = y;
  }

  public double getX() {
    return minX;
  }

  public double getY() {
    return minY;
  }

  /**
   * For min (2,3) and max (10,7), the width is 8.
   */
  public double getWidth() {
    return maxX - minX;
  }

  public double getHeight() {
    return maxY - minY;
  }
}
