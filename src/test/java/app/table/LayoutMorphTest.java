/*
 * Checks that LayoutMorph moves a small graph from its current geometry to the boxes and paths
 * given by a TestLayout as progress runs from 0 to 1. setUp builds two boxes, a and b, joined by
 * e, and a layout that sends a to (10,20,40,40), b to (200,100,30,30) and e through three points
 * with end offsets. morph() builds and initializes a morph, which must happen before setProgress.
 * The tests cover bend matching, view focus and fit, port and label anchors, and restoring the
 * canvas hint on finish.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Vector2;
import app.graph.EdgeRef;
import app.graph.NodeRef;
import app.layout.BendSpec;
import app.layout.LabelModel;
import app.layout.PortSpec;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LayoutMorphTest {
  GraphData graph;
  Canvas canvas;
  EdgeRef a, b;
  NodeRef e;
  TestLayout layout;

  @BeforeEach
  void setUp() {
    graph = new GraphData();
    canvas = new Canvas(graph);
    canvas.setSize(200, 100);
    a = graph.createEdgeRef();
    b = graph.createEdgeRef();
    // Moving b to x 100 gives it a start position apart from a, so the blends for the two boxes
    // differ.
    graph.bounds(b).setBoundsOrigin(100, 0);
    e = graph.createNodeRef(a, b);
    // The layout path lists x,y pairs, so (50,50), (100,60) and (150,70) become three bends; the
    // two vectors offset the source and target ends.
    layout = new TestLayout().box(a, 10, 20, 40, 40).box(b, 200, 100, 30, 30)
        .path(e, new Vector2(5, 0), new Vector2(0, -5), 50, 50, 100, 60, 150, 70);
  }

  /**
   * initialize is needed before any setProgress, and it is what adds or removes bends.
   */
  LayoutMorph morph() {
    LayoutMorph m = new LayoutMorph(canvas, layout, new Clipper(10));
    m.initialize();
    return m;
  }

  @Test
  void morphsToTheLayout() {
    layout.clip = new Rectangle(0, 0, 300, 150);
    // Gives the scroll bar policies that finish is expected to put back.
    canvas.setHint(20, 30);
    LayoutMorph m = morph();
    EdgeRenderer r = graph.renderer(e);
    // initialize has already matched the bends to the layout's three points.
    assertEquals(3, r.bendCount());
    Vector2 start = r.pointAt(1);
    m.setProgress(0.25);
    Bounds ba = graph.bounds(a);
    // At progress 0.25 each value is 0.75·start + 0.25·end, so 0.75·0 + 0.25·10 = 2.5 and 0.75·30
    // + 0.25·40 = 32.5; a therefore starts at (0,0) with width 30.
    assertEquals(2.5, ba.getX());
    assertEquals(5, ba.getY());
    assertEquals(32.5, ba.getWidth());
    assertEquals(0.75 * start.x + 0.25 * 100, r.pointAt(1).x, 1e-9);
    assertEquals(0.75 * start.y + 0.25 * 60, r.pointAt(1).y, 1e-9);
    m.setProgress(1);
    assertEquals(200, graph.bounds(b).getX());
    assertEquals(40, ba.getHeight());
    assertEquals(150, r.pointAt(2).x);
    assertEquals(70, r.pointAt(2).y);
    // Source end x is a's final centre 10 + 40/2 = 30 plus the (5,0) offset, giving 35; target end
    // y is b's centre 100 + 15 = 115 plus −5, giving 110.
    assertEquals(35, r.getSourcePoint().getX());
    assertEquals(110, r.getTargetPoint().getY());
    // During the morph the vertical policy is 21, Swing's never-show value; finish restores 20 and
    // 30 from the hint.
    assertEquals(21, canvas.getVerticalScrollBarPolicy());
    m.finish();
    assertEquals(20, canvas.getVerticalScrollBarPolicy());
    assertEquals(30, canvas.getHorizontalScrollBarPolicy());
  }

  @Test
  void skipsAnEdgeTheLayoutLacks() {
    NodeRef f = graph.createNodeRef(b, a);
    graph.renderer(f).addBend(7, 8);
    LayoutMorph m = morph();
    m.setProgress(0.5);
    m.setProgress(1);
    assertEquals(7, graph.renderer(f).pointAt(0).x);
    assertEquals(3, graph.renderer(e).bendCount());
  }

  @Test
  void extraBendsGoOntoTheLayoutLine() {
    EdgeRenderer r = graph.renderer(e);
    r.addBend(50, 40);
    r.addBend(60, 90);
    layout.path(e, new Vector2(0, 0), new Vector2(0, 0), 50, 50);
    LayoutMorph m = morph();
    m.setProgress(1);
    assertEquals(1, r.bendCount());
    assertEquals(50, r.pointAt(0).y);
  }

  @Test
  void insertsMissingBendsAroundAMatch() {
    EdgeRenderer r = graph.renderer(e);
    NodeLabelItem kept = r.addBend(100, 55);
    LayoutMorph m = morph();
    assertEquals(3, r.bendCount());
    assertEquals(kept, r.segmentAt(1));
    m.setProgress(1);
    assertEquals(60, kept.y());
    assertEquals(50, r.pointAt(0).x);
  }

  @Test
  void movesTheViewToFocusOrFit() {
    LayoutMorph m = new LayoutMorph(canvas, layout, new Clipper(10));
    m.setFocusNode(b);
    m.initialize();
    m.setProgress(1);
    // The focus node b ends at (200,100,30,30), whose centre (215,115) becomes the view centre.
    assertEquals(new Point2D.Double(215, 115), canvas.getCenter());

    layout.clip = new Rectangle(0, 0, 380, 180);
    m = new LayoutMorph(canvas, layout, new Clipper(10));
    m.setFitToView(true);
    m.initialize();
    // initialize leaves the zoom at 1; the fitted zoom of 0.5 and the clip centre (190,90) show
    // only at progress 1.
    assertEquals(1, canvas.getZoom());
    m.setProgress(1);
    assertEquals(0.5, canvas.getZoom());
    assertEquals(new Point2D.Double(190, 90), canvas.getCenter());
  }

  @Test
  void movesLabelsByTheirSpecs() {
    PortItem p1 = new PortItem(), p2 = new PortItem();
    graph.bounds(a).addPort(p1);
    graph.bounds(a).addPort(p2);
    p1.setData(new Vector2(0, 0));
    p2.setData(new Vector2(0, 0));
    BendItem l = new BendItem();
    graph.renderer(e).addLabel(l);
    LabelModel model = new LabelModel();
    layout.ports.put(a, new PortSpec[] {new PortSpec(model, new Vector2(10, 0))});
    layout.bends.put(e, new BendSpec[] {new BendSpec(model, 0.0)});
    LayoutMorph m = morph();
    m.setProgress(0.5);
    // p1 starts at a's centre, 0 + 30/2 = 15, and ends at the new centre 30 plus 10 = 40, so
    // halfway gives 27.5; p2 is halfway from 15 to 30, which is 22.5.
    assertEquals(0.5 * 15 + 0.5 * 40, p1.anchor().x);
    assertEquals(22.5, p2.anchor().x);
    m.setProgress(1);
    assertEquals(40, p1.anchor().x);
    // A BendSpec ratio of 0.0 places the label at the source end, x 35.
    assertEquals(35, l.anchor().x);
    assertEquals(30, p2.anchor().x);
    // Moving the anchor leaves the port's data vector at (0,0).
    assertEquals(new Vector2(0, 0).x, ((Vector2) p2.data()).x);
  }
}
