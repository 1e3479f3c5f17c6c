package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** The default node realizer: a filled rectangle with a black border. */
public class NodeRealizer extends Bounds {
  public NodeRealizer() {
  }

  public NodeRealizer(Bounds src) {
    super(src);
  }

  public Bounds copy(Bounds src) {
    return new NodeRealizer(src);
  }

  protected void paintNode(Graphics2D g) {
    Rectangle2D r = getBounds();
    if (getColor() != null) {
      g.setColor(getColor());
      g.fill(r);
    }
    g.setColor(Color.black);
    g.draw(r);
  }
}
