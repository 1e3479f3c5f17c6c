package app.table;

import app.geom.Vector2;
import app.graph.ItemList;
import app.graph.ListCell;
import app.graph.NodeRef;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The realizer of an edge: its two end ports (offsets from the end node centres), its bends
 * (absolute points, source to target) and its labels.
 */
public class EdgeRenderer implements EdgeLayout, app.layout.EdgeLayout {
  /** How far from its path a point still hits the edge. */
  static final double TOLERANCE = 3;

  private GraphData model;
  private NodeRef edge;
  private final Port source = new Port(this, true);
  private final Port target = new Port(this, false);
  private final List bends = new ArrayList();
  private final List labels = new ArrayList();
  private boolean visible = true;
  private Paint linePaint = Color.black;
  private Stroke lineStroke = getDefaultLineStroke();
  private boolean pathAdjustment;
  private ArrowType sourceArrow = ArrowType.NONE, targetArrow = ArrowType.NONE;
  private static final PathRealizer PAINTER = new PathPainter();

  public EdgeRenderer() {
  }

  void bind(GraphData model, NodeRef edge) {
    this.model = model;
    this.edge = edge;
  }

  public NodeRef edge() {
    return edge;
  }

  public GraphData getModel() {
    return model;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  // ---- ends

  public Port sourcePort() {
    return source;
  }

  public Port targetPort() {
    return target;
  }

  public Port sourceItem() {
    return sourcePort();
  }

  public Port targetItem() {
    return targetPort();
  }

  public Port sourceNode() {
    return sourcePort();
  }

  public Port targetNode() {
    return targetPort();
  }

  /** The source end's offset from the source node's centre, as a copy. */
  public Vector2 sourcePoint() {
    return source.offset();
  }

  public Vector2 targetPoint() {
    return target.offset();
  }

  /** The absolute source end point. */
  public Point2D getSourcePoint() {
    Vector2 p = source.position();
    return new Point2D.Double(p.x, p.y);
  }

  public Point2D getTargetPoint() {
    Vector2 p = target.position();
    return new Point2D.Double(p.x, p.y);
  }

  public Bounds getSourceBounds() {
    return model.bounds(edge.source());
  }

  public Bounds getTargetBounds() {
    return model.bounds(edge.target());
  }

  // ---- bends

  public int bendCount() {
    return bends.size();
  }

  public int pointCount() {
    return bendCount();
  }

  public EdgeCursor bends() {
    return EdgeCursor.of(bends);
  }

  public NodeLabelItem firstBend() {
    return bends.isEmpty() ? null : (NodeLabelItem) bends.get(0);
  }

  public NodeLabelItem lastBend() {
    return bends.isEmpty() ? null : (NodeLabelItem) bends.get(bends.size() - 1);
  }

  public NodeLabelItem segmentAt(int i) {
    return (NodeLabelItem) bends.get(i);
  }

  /** The absolute position of bend i. */
  public Vector2 pointAt(int i) {
    return segmentAt(i).location();
  }

  /** Appends a bend; null if the edge is gone. */
  public NodeLabelItem addBend(double x, double y) {
    return insertBend(bends.size(), x, y);
  }

  /**
   * Inserts a bend at (x, y) next to ref: before it when where is 1, else after it. Returns the
   * new bend, or null if ref is no bend of this edge.
   */
  public NodeLabelItem findSegment(double x, double y, Segment ref, int where) {
    int i = bends.indexOf(ref);
    return i < 0 ? null : insertBend(where == 1 ? i : i + 1, x, y);
  }

  private NodeLabelItem insertBend(int i, double x, double y) {
    if (edge != null && edge.getGraph() == null) {
      return null;
    }
    NodeLabelItem b = new NodeLabelItem(this, x, y);
    bends.add(i, b);
    return b;
  }

  public void clearBends() {
    bends.clear();
  }

  /** The first cell of the bend list, null if there are no bends. */
  public ListCell firstCell() {
    ItemList list = new ItemList();
    list.addAll(bends);
    return list.firstCell();
  }

  /** The path: source end, bends, target end (absolute). */
  private List path() {
    List pts = new ArrayList(bends.size() + 2);
    pts.add(source.position());
    for (Object b : bends) {
      pts.add(((NodeLabelItem) b).location());
    }
    pts.add(target.position());
    return pts;
  }

  /** The middle of the path: the centre of its middle segment. */
  Vector2 middle() {
    List pts = path();
    int i = (pts.size() - 2) / 2;
    Vector2 a = (Vector2) pts.get(i), b = (Vector2) pts.get(i + 1);
    return new Vector2((a.x + b.x) / 2, (a.y + b.y) / 2);
  }

  /** Whether (x, y) lies within TOLERANCE of the path. */
  public boolean contains(double x, double y) {
    List pts = path();
    for (int i = 1; i < pts.size(); i++) {
      Vector2 a = (Vector2) pts.get(i - 1), b = (Vector2) pts.get(i);
      if (Line2D.ptSegDist(a.x, a.y, b.x, b.y, x, y) <= TOLERANCE) {
        return true;
      }
    }
    return false;
  }

  /** Whether the path meets r; with whole set, whether r holds the whole path. */
  public boolean intersects(Rectangle2D r, boolean whole) {
    List pts = path();
    for (int i = 1; i < pts.size(); i++) {
      Vector2 a = (Vector2) pts.get(i - 1), b = (Vector2) pts.get(i);
      boolean in = whole ? r.contains(a.x, a.y) && r.contains(b.x, b.y) : r.intersectsLine(a.x, a.y, b.x, b.y);
      if (in != whole) {
        return in;
      }
    }
    return whole;
  }

  /** The bounds of the path, stored into into (a new rectangle if null). */
  public Rectangle2D getBounds(Rectangle2D into) {
    Rectangle2D r = into != null ? into : new Rectangle2D.Double();
    List pts = path();
    Vector2 p = (Vector2) pts.get(0);
    r.setFrame(p.x, p.y, 0, 0);
    for (Object o : pts) {
      r.add(((Vector2) o).x, ((Vector2) o).y);
    }
    return r;
  }

  // ---- labels

  public int labelCount() {
    return labels.size();
  }

  public BendItem getLabel(int i) {
    return (BendItem) labels.get(i);
  }

  public void addLabel(BendItem label) {
    labels.add(label);
    label.owner = this;
  }

  public void removeLabel(BendItem label) {
    labels.remove(label);
  }

  // ---- paint

  public static Paint getDefaultSelectionPaint() {
    return new Color(0, 102, 255);
  }

  public static Stroke getDefaultLineStroke() {
    return new BasicStroke(1f);
  }

  /** The paint of the line; null draws no line. */
  public Paint getLinePaint() {
    return linePaint;
  }

  public void setLinePaint(Paint linePaint) {
    this.linePaint = linePaint;
  }

  public Stroke getLineStroke() {
    return lineStroke;
  }

  public void setLineStroke(Stroke lineStroke) {
    this.lineStroke = lineStroke;
  }

  /** Whether the painted path is adjusted (PathUtil.adjust) before drawing. */
  public boolean usesPathAdjustment() {
    return pathAdjustment;
  }

  public void setPathAdjustment(boolean pathAdjustment) {
    this.pathAdjustment = pathAdjustment;
  }

  /** Paints the labels. */
  public void paintContent(Graphics2D g) {
    for (int i = 0; i < labelCount(); i++) {
      getLabel(i).paint(g);
    }
  }

  public ArrowType getSourceArrow() {
    return sourceArrow;
  }

  public void setSourceArrow(ArrowType arrow) {
    sourceArrow = arrow;
  }

  public ArrowType getTargetArrow() {
    return targetArrow;
  }

  public void setTargetArrow(ArrowType arrow) {
    targetArrow = arrow;
  }

  /** The path as painted: a line from the source end through the bends to the target end. */
  GeneralPath getPath() {
    GeneralPath p = new GeneralPath();
    List pts = path();
    for (int i = 0; i < pts.size(); i++) {
      Vector2 v = (Vector2) pts.get(i);
      if (i == 0) {
        p.moveTo(v.x, v.y);
      } else {
        p.lineTo(v.x, v.y);
      }
    }
    return p;
  }

  /** Paints the edge, selected as the model says: in detail, or fast when sloppy. */
  public void paint(Graphics2D g, boolean sloppy) {
    boolean selected = model.isSelected(edge);
    if (sloppy) {
      PAINTER.paintEdgePath(this, this, getPath(), g, selected);
    } else {
      PAINTER.paint(this, this, getPath(), g, selected);
    }
  }

  /** Paints the arrows at the two ends in the line paint. */
  public void paintBorder(Graphics2D g) {
    List pts = path();
    int n = pts.size();
    sourceArrow.paint(g, linePaint, (Vector2) pts.get(0), (Vector2) pts.get(1));
    targetArrow.paint(g, linePaint, (Vector2) pts.get(n - 1), (Vector2) pts.get(n - 2));
  }

  /** Paints the handles of the bends of the (selected) edge. */
  public void paintShadow(Graphics2D g) {
    paintBends(g, false);
  }

  /** Fills the selected bends. */
  public void paintHighlight(Graphics2D g) {
    paintBends(g, true);
  }

  /** Squares around the bends in the selection paint: outlined all, or filled the selected. */
  private void paintBends(Graphics2D g, boolean selectedOnly) {
    Graphics2D c = (Graphics2D) g.create();
    c.setPaint(getDefaultSelectionPaint());
    c.setStroke(getDefaultLineStroke());
    double h = NodeLabelItem.HANDLE;
    for (Object o : bends) {
      NodeLabelItem b = (NodeLabelItem) o;
      Rectangle2D r = new Rectangle2D.Double(b.x() - h, b.y() - h, 2 * h, 2 * h);
      if (!selectedOnly) {
        c.draw(r);
      } else if (model.isSelected(b)) {
        c.fill(r);
      }
    }
    c.dispose();
  }

  /** Frames the selected labels in the selection paint. */
  public void paintOverlay(Graphics2D g) {
    Graphics2D c = (Graphics2D) g.create();
    c.setPaint(getDefaultSelectionPaint());
    c.setStroke(getDefaultLineStroke());
    for (int i = 0; i < labelCount(); i++) {
      if (model.isSelected(getLabel(i))) {
        c.draw(getLabel(i).getBox());
      }
    }
    c.dispose();
  }
}
