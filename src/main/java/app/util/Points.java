/*
 * Copies points through clone, so each copy keeps the original's concrete Point2D subclass.
 */
package app.util;

import java.awt.geom.Point2D;

/** Point helpers. */
public final class Points {
  private Points() {
  }

  public static Point2D copy(Point2D p) {
    return (Point2D) p.clone();
  }
}
