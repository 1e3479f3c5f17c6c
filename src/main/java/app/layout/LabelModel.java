package app.layout;

import app.geom.Anchor;
import app.geom.Coordinate;
import app.geom.Vector2;

/**
 * Resolves label data to an anchor. A node label's data is a Vector2, its offset from the box
 * centre; an edge label's data is a Number, the fraction of the path's length from the source end.
 * Other data leaves the label where it is.
 */
public class LabelModel {
  public Anchor resolve(Coordinate at, NodeBounds box, Object data) {
    if (!(data instanceof Vector2)) {
      return new Anchor(at.x, at.y);
    }
    Vector2 d = (Vector2) data;
    return new Anchor(box.getX() + box.getWidth() / 2 + d.x, box.getY() + box.getHeight() / 2 + d.y);
  }

  public Anchor resolve(Coordinate at, EdgeLayout path, NodeBounds src, NodeBounds tgt, Object data) {
    if (!(data instanceof Number)) {
      return new Anchor(at.x, at.y);
    }
    int n = path.pointCount();
    Vector2[] p = new Vector2[n + 2];
    p[0] = end(src, path.sourcePoint());
    for (int i = 0; i < n; i++) {
      p[i + 1] = path.pointAt(i);
    }
    p[n + 1] = end(tgt, path.targetPoint());
    double total = 0;
    for (int i = 1; i < p.length; i++) {
      total += Math.hypot(p[i].x - p[i - 1].x, p[i].y - p[i - 1].y);
    }
    double rest = ((Number) data).doubleValue() * total;
    for (int i = 1;; i++) {
      double len = Math.hypot(p[i].x - p[i - 1].x, p[i].y - p[i - 1].y);
      if (rest <= len || i == p.length - 1) {
        double f = len == 0 ? 0 : rest / len;
        return new Anchor(p[i - 1].x + f * (p[i].x - p[i - 1].x), p[i - 1].y + f * (p[i].y - p[i - 1].y));
      }
      rest -= len;
    }
  }

  private static Vector2 end(NodeBounds box, Vector2 offset) {
    return new Vector2(box.getX() + box.getWidth() / 2 + offset.x, box.getY() + box.getHeight() / 2 + offset.y);
  }
}
