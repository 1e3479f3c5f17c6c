package app.geom;

import java.awt.geom.Rectangle2D;

/** The box of an item (label, port), in world coordinates. */
public class ItemBox extends Rectangle2D.Double {
  public ItemBox(double x, double y, double w, double h) {
    super(x, y, w, h);
  }
}
