package app.table;

import app.anim.Animation;
import app.anim.AnimationListener;
import app.graph.NodeCursor;
import app.graph.PortCursor;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * The view of a GraphData. World point (cx, cy) (the center) shows at the middle of the
 * component; one world unit is zoom pixels.
 */
public class Canvas extends JComponent implements AnimationListener {
  private final GraphData graph;
  private double zoom = 1;
  private double zoomThreshold = 0.5;
  private double centerX, centerY;
  private int verticalPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      horizontalPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
  private InputMode mode;
  private final ViewState viewState = new LookupState();

  public Canvas(GraphData graph) {
    this.graph = graph;
    graph.views.add(this);
  }

  public GraphData graph() {
    return graph;
  }

  /** Makes mode the active input mode: it gets this view and the mouse events. */
  public void setInputMode(InputMode mode) {
    if (this.mode != null) {
      removeMouseListener(this.mode);
      removeMouseMotionListener(this.mode);
      this.mode.onActivationChanged(false);
    }
    this.mode = mode;
    if (mode != null) {
      mode.view = this;
      addMouseListener(mode);
      addMouseMotionListener(mode);
      mode.onActivationChanged(true);
    }
  }

  // ---- hit testing

  public ViewState getViewState() {
    return viewState;
  }

  /**
   * The items at world point (x, y) of the kinds in mask: 0x1 nodes, 0x2 edges, 0x4 edge ends,
   * 0x8 bends, 0x10 node ports, 0x20 edge labels, 0x40 node label keys. Never null.
   */
  public HitSelector hitTest(double x, double y, int mask, boolean first) {
    int[] codes = {4, 3, 0, 1, 5, 2, 6};
    for (int i = 0; i < codes.length; i++) {
      if ((mask & 1 << i) == 0) {
        codes[i] = -1;
      }
    }
    return new HitSelector(this, x, y, first, codes[0], codes[1], codes[2], codes[3], codes[4], codes[5], codes[6]);
  }

  /** Shows menu with its corner at world point (x, y). */
  public void openPopup(JPopupMenu menu, double x, double y) {
    menu.show(this, toViewX(x), toViewY(y));
  }

  // ---- zoom and centre

  public double getZoom() {
    return zoom;
  }

  public void setZoom(double zoom) {
    if (zoom > 0) {
      this.zoom = zoom;
      repaint();
    }
  }

  /** Below this zoom, hit tests use the coarse lookup. */
  public double getZoomThreshold() {
    return zoomThreshold;
  }

  /** The world point at the middle of the view, as a copy. */
  public Point2D getCenter() {
    return new Point2D.Double(centerX, centerY);
  }

  public void setCenter(double x, double y) {
    centerX = x;
    centerY = y;
    repaint();
  }

  public double toWorldX(int px) {
    return centerX + (px - getWidth() / 2.0) / zoom;
  }

  public double toWorldY(int py) {
    return centerY + (py - getHeight() / 2.0) / zoom;
  }

  public int toViewX(double wx) {
    return (int) Math.round((wx - centerX) * zoom + getWidth() / 2.0);
  }

  public int toViewY(double wy) {
    return (int) Math.round((wy - centerY) * zoom + getHeight() / 2.0);
  }

  /** The shown part of the world, in WORLD coordinates. */
  public Rectangle getVisibleRect() {
    double w = getWidth() / zoom, h = getHeight() / zoom;
    return new Rectangle2D.Double(centerX - w / 2, centerY - h / 2, w, h).getBounds();
  }

  /** Shows the world rectangle r: centres on it and, if both have a size, zooms to fit it. */
  public void setView(Rectangle r) {
    if (r.width > 0 && r.height > 0 && getWidth() > 0 && getHeight() > 0) {
      zoom = Math.min(getWidth() / (double) r.width, getHeight() / (double) r.height);
    }
    setCenter(r.getCenterX(), r.getCenterY());
  }

  // ---- scroll policies (ScrollPaneConstants values)

  public int getVerticalScrollBarPolicy() {
    return verticalPolicy;
  }

  public int getHorizontalScrollBarPolicy() {
    return horizontalPolicy;
  }

  public void setHint(int vertical, int horizontal) {
    verticalPolicy = vertical;
    horizontalPolicy = horizontal;
  }

  // ---- updates

  public void endUpdate() {
    revalidate();
    repaint();
  }

  public void refresh() {
    repaint();
  }

  /**
   * Repaints on each step of an animation played on this view: at once on the event thread, where
   * a repaint request would wait until the animation ends.
   */
  public void animationChanged(Animation animation, boolean finished) {
    if (SwingUtilities.isEventDispatchThread()) {
      paintImmediately(0, 0, getWidth(), getHeight());
    } else {
      repaint();
    }
  }

  /** Clears the highlight marks of all labels. */
  public void clearMarks() {
    for (PortCursor c = graph.portCursor(); c.ok(); c.next()) {
      Bounds b = graph.bounds(c.current());
      for (int i = 0; i < b.labelCount(); i++) {
        b.getLabel(i).setHighlighted(false);
      }
    }
    for (NodeCursor c = graph.edges(); c.ok(); c.next()) {
      EdgeRenderer r = graph.renderer(c.current());
      for (int i = 0; i < r.labelCount(); i++) {
        r.getLabel(i).setHighlighted(false);
      }
    }
    repaint();
  }

  /** Recomputes the preferred size from the graph's bounds at the current zoom. */
  public void resetView() {
    Rectangle box = graph.getBoundingBox();
    setPreferredSize(new Dimension((int) Math.ceil(box.width * zoom), (int) Math.ceil(box.height * zoom)));
    revalidate();
  }

  public Cursor getViewCursor() {
    return getCursor();
  }

  public void setViewCursor(Cursor cursor) {
    setCursor(cursor);
  }

  /** Paints the edges as lines, then the nodes with their labels and ports. */
  protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g.create();
    try {
      g2.translate(getWidth() / 2.0, getHeight() / 2.0);
      g2.scale(zoom, zoom);
      g2.translate(-centerX, -centerY);
      new RealizerContextFactory().paintDetailed(g2, graph);
    } finally {
      g2.dispose();
    }
  }
}
