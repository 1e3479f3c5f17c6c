package app.table;

import app.graph.GraphModel;
import app.layout.Viewport;
import java.awt.geom.Rectangle2D;

/** Widens the area a layout covers by a margin, in place, so the view shows it with room around. */
class Clipper {
  private final double margin;

  Clipper(double margin) {
    this.margin = margin;
  }

  Rectangle2D clip(GraphModel graph, Viewport layout, Rectangle2D clip) {
    clip.setFrame(clip.getX() - margin, clip.getY() - margin, clip.getWidth() + 2 * margin,
        clip.getHeight() + 2 * margin);
    return clip;
  }
}
