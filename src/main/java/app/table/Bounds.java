package app.table;

import app.graph.EdgeRef;
import app.layout.NodeBounds;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The realizer of a node: its box (upper-left x, y and size), colour, visibility, labels and
 * ports. The aliases go through the get* methods, which subclasses may override.
 */
public abstract class Bounds implements NodeBounds {
  // obfuscation guards; they stay false
  public static boolean flag;
  public static boolean alternateFlow;
  public static boolean altFlow;

  protected double x, y, width, height;
  private boolean visible = true;
  private Color color = new Color(255, 204, 0);
  private final List labels = new ArrayList();
  private final List ports = new ArrayList();
  EdgeRef node;
  GraphData model;

  protected Bounds() {
    width = height = 30;
  }

  protected Bounds(Bounds src) {
    x = src.x;
    y = src.y;
    width = src.width;
    height = src.height;
    visible = src.visible;
    color = src.color;
    for (int i = 0; i < src.labelCount(); i++) {
      addLabel((PortItem) src.getLabel(i).clone());
    }
    for (int i = 0; i < src.portCount(); i++) {
      addPort((PortItem) src.port(i).clone());
    }
  }

  /** A new realizer of this kind with the state of src. */
  public abstract Bounds copy(Bounds src);

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public double getMinX() {
    return x;
  }

  public double getMinY() {
    return y;
  }

  public Rectangle2D.Double getBounds() {
    return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
  }

  public void setSize(double w, double h) {
    width = w;
    height = h;
  }

  public void setBoundsOrigin(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public void setBounds(double x, double y, double w, double h) {
    setBoundsOrigin(x, y);
    setSize(w, h);
  }

  /** Unions this box into r; an r of negative width becomes this box. */
  public void setFrame(Rectangle2D r) {
    if (r.getWidth() < 0) {
      r.setFrame(getX(), getY(), getWidth(), getHeight());
    } else {
      Rectangle2D.union(r, getBounds(), r);
    }
  }

  public boolean containsPoint(double px, double py) {
    double bx = getX(), by = getY();
    return px >= bx && px <= bx + getWidth() && py >= by && py <= by + getHeight();
  }

  public boolean intersects(double rx, double ry, double rw, double rh) {
    double bx = getX(), by = getY();
    return rx <= bx + getWidth() && bx <= rx + rw && ry <= by + getHeight() && by <= ry + rh;
  }

  /** Same as intersectsPoint. */
  public boolean hitsPoint(double x1, double y1, double x2, double y2, Point2D into) {
    return intersectsPoint(x1, y1, x2, y2, into);
  }

  /**
   * Whether the segment (x1,y1)-(x2,y2) crosses the border of the box; into receives the crossing
   * nearest to (x1,y1).
   */
  public boolean intersectsPoint(double x1, double y1, double x2, double y2, Point2D into) {
    double bx = getX(), by = getY(), mx = bx + getWidth(), my = by + getHeight();
    double[][] sides = {{bx, by, mx, by}, {mx, by, mx, my}, {bx, my, mx, my}, {bx, by, bx, my}};
    double best = Double.MAX_VALUE;
    for (double[] s : sides) {
      if (!Line2D.linesIntersect(x1, y1, x2, y2, s[0], s[1], s[2], s[3])) {
        continue;
      }
      double dx = x2 - x1, dy = y2 - y1, ex = s[2] - s[0], ey = s[3] - s[1];
      double den = dx * ey - dy * ex;
      double t = den == 0 ? 0 : ((s[0] - x1) * ey - (s[1] - y1) * ex) / den;
      if (t < best) {
        best = t;
        if (into != null) {
          into.setLocation(x1 + t * dx, y1 + t * dy);
        }
      }
    }
    return best != Double.MAX_VALUE;
  }

  public double x() {
    return getX();
  }

  public double y() {
    return getY();
  }

  public double width() {
    return getWidth();
  }

  public double height() {
    return getHeight();
  }

  public double centerX() {
    return getX() + getWidth() / 2;
  }

  public double centerY() {
    return getY() + getHeight() / 2;
  }

  public double maxX() {
    return getX() + getWidth();
  }

  public double maxY() {
    return getY() + getHeight();
  }

  public int labelCount() {
    return labels.size();
  }

  public PortItem getLabel(int i) {
    return (PortItem) labels.get(i);
  }

  public int getItemCount() {
    return labelCount();
  }

  /** The first label, created on demand. */
  public PortItem getStyle() {
    if (labels.isEmpty()) {
      addLabel(new PortItem());
    }
    return getLabel(0);
  }

  public void addLabel(PortItem label) {
    labels.add(label);
    label.setOwner(this);
  }

  public void removeLabel(PortItem label) {
    labels.remove(label);
  }

  /** The hit key of label i. */
  public BendKey label(int i) {
    return getLabel(i).key();
  }

  public int portCount() {
    return ports.size();
  }

  public PortItem port(int i) {
    return (PortItem) ports.get(i);
  }

  /** The ports, as NodePort. */
  public Iterator ports() {
    return Collections.unmodifiableList(ports).iterator();
  }

  public void addPort(PortItem port) {
    ports.add(port);
    port.setOwner(this);
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  /** The node this realizer is bound to, or null. */
  public EdgeRef getEdgeRef() {
    return node;
  }

  /** The graph this realizer is bound to, or null. */
  public GraphData getModel() {
    return model;
  }

  /** What sizes this realizer: the realizer itself when it is a SizeProvider, else null. */
  public SizeProvider getSizeProvider() {
    return this instanceof SizeProvider ? (SizeProvider) this : null;
  }

  /** Told when a label's content changed; repaints the views by default. */
  protected void setLabelChanged(PortItem label) {
    if (model != null) {
      model.updateViews();
    }
  }

  /** Paints the node, then its labels and ports. */
  public void paint(Graphics2D g) {
    if (!isVisible()) {
      return;
    }
    paintNode(g);
    for (int i = 0; i < labelCount(); i++) {
      getLabel(i).paint(g);
    }
    for (int i = 0; i < portCount(); i++) {
      port(i).paint(g);
    }
  }

  protected abstract void paintNode(Graphics2D g);

  public void writeState(ObjectOutputStream out) throws IOException {
    out.writeDouble(x);
    out.writeDouble(y);
    out.writeDouble(width);
    out.writeDouble(height);
    out.writeBoolean(visible);
    out.writeObject(color);
    out.writeInt(labelCount());
    for (int i = 0; i < labelCount(); i++) {
      getLabel(i).writeState(out);
    }
  }

  public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
    x = in.readDouble();
    y = in.readDouble();
    width = in.readDouble();
    height = in.readDouble();
    visible = in.readBoolean();
    color = (Color) in.readObject();
    labels.clear();
    for (int i = in.readInt(); i > 0; i--) {
      PortItem label = new PortItem();
      label.readState(in);
      addLabel(label);
    }
  }
}
