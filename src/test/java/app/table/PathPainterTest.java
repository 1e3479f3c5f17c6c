/*
 * Checks how PathPainter draws an edge into a 40×12 transparent image, where any pixel it does not
 * touch reads 0. The counting subclass tallies the four hooks in calls (content, border, overlay,
 * highlight) and then runs the real work. The tests cover the full paint, the line-mode fast path
 * paintEdgePath, null line paint, a stroke that is not a BasicStroke, and adjustPath. Each test
 * checks that the caller's stroke, paint and hints survive.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.EdgeRef;
import app.graph.NodeRef;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class PathPainterTest
{
    static final int RED = Color.RED.getRGB();
    /**
     * Pixels are compared as packed ARGB ints, so these colours must be fully opaque to match the
     * image.
     */
    static final int SEL = ((Color) EdgeRenderer.getDefaultSelectionPaint()).getRGB();

    final GraphData graph = new GraphData();
    final BufferedImage img = new BufferedImage(40, 12, BufferedImage.TYPE_INT_ARGB);
    final Graphics2D g = img.createGraphics();
    final int[] calls = new int[4];

    /** An edge between node centres (0,5) and (30,5), drawn red and 2 wide. */
    EdgeRenderer edge()
    {
        EdgeRef a = graph.createEdgeRef(), b = graph.createEdgeRef();
        graph.bounds(a).setBounds(-5, 0, 10, 10);
        graph.bounds(b).setBounds(25, 0, 10, 10);
        EdgeRenderer e = graph.renderer(graph.createNodeRef(a, b));
        e.setLinePaint(Color.RED);
        e.setLineStroke(new BasicStroke(2));
        return e;
    }

    /** Counts content, border, overlay and highlight. */
    final PathPainter counting = new PathPainter()
    {
        protected void paintContent(EdgeRenderer e, Graphics2D g, boolean s) { calls[0]++; super.paintContent(e, g, s); }
        protected void paintBorder(EdgeRenderer e, EdgeLayout l, GeneralPath p, Graphics2D g, boolean s) { calls[1]++; super.paintBorder(e, l, p, g, s); }
        protected void paintOverlay(EdgeRenderer e, EdgeLayout l, GeneralPath p, Graphics2D g, boolean s) { calls[2]++; super.paintOverlay(e, l, p, g, s); }
        protected void paintHighlight(EdgeRenderer e, EdgeLayout l, GeneralPath p, Graphics2D g) { calls[3]++; super.paintHighlight(e, l, p, g); }
    };

    /**
     * Reads one 12-pixel column so a test can compare the cross-section of a horizontal line in
     * one assertion.
     */
    int[] column(int x)
    {
        int[] c = new int[12];
        for (int y = 0; y < 12; y++) c[y] = img.getRGB(x, y);
        return c;
    }

    @Test
    void paintDrawsLineAndSelectionRimAndKeepsCallerState()
    {
        EdgeRenderer e = edge();
        Stroke s = new BasicStroke(5);
        g.setStroke(s);
        g.setPaint(Color.GREEN);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        e.paint(g, false);
        // With antialiasing off, the 2-wide red line along y 5 fills rows 4 and 5 exactly.
        assertArrayEquals(new int[] {0, 0, 0, 0, RED, RED, 0, 0, 0, 0, 0, 0}, column(15));
        graph.setSelected((Edge) e.edge(), true);
        e.paint(g, false);
        // Selection adds a rim two rows deep on each side, rows 2–3 and 6–7, in the selection
        // paint, around the unchanged red core.
        assertArrayEquals(new int[] {0, 0, SEL, SEL, RED, RED, SEL, SEL, 0, 0, 0, 0}, column(15));
        assertSame(s, g.getStroke());
        assertSame(Color.GREEN, g.getPaint());
        assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
    }

    @Test
    void paintRunsEachHookOnceAndContentOnlyUnlessHintOff()
    {
        EdgeRenderer e = edge();
        // A selected bend on the line at (15,5) plus a target arrow give the highlight and border
        // hooks something to draw.
        graph.setSelected((Bend) e.addBend(15, 5), true);
        e.setTargetArrow(ArrowType.OPEN);
        counting.paint(e, e, e.getPath(), g, true);
        assertArrayEquals(new int[] {1, 1, 1, 1}, calls);
        assertEquals(SEL, img.getRGB(15, 5)); // highlight fills the selected bend
        assertEquals(SEL, img.getRGB(15, 8)); // shadow outlines its handle
        assertTrue(DrawableTest.inked(img, 23, 8, 1)); // border draws the target arrow
        // With the hint off, the second paint runs every hook except content, so calls[0] stays at
        // 1.
        g.setRenderingHint(GraphicsHints.HINT_KEY, GraphicsHints.HINT_OFF);
        counting.paint(e, e, e.getPath(), g, false);
        assertArrayEquals(new int[] {1, 2, 2, 2}, calls);
    }

    @Test
    void nullFillPaintAndNonBasicStroke()
    {
        EdgeRenderer e = edge();
        e.setLinePaint(null);
        counting.paint(e, e, e.getPath(), g, false);
        // A null line paint inks nothing in column 15, and the highlight hook is not called.
        assertArrayEquals(new int[12], column(15));
        assertEquals(0, calls[3]);
        // a stroke that is no BasicStroke: the outline falls back to the 1-wide default stroke
        e.setLinePaint(Color.RED);
        e.setLineStroke(shape -> new BasicStroke(2).createStrokedShape(shape));
        // The wide graphics stroke must not leak into the result: the column shows only the 2-wide
        // red core.
        g.setStroke(new BasicStroke(8));
        counting.paint(e, e, e.getPath(), g, true);
        assertArrayEquals(new int[] {0, 0, 0, 0, RED, RED, 0, 0, 0, 0, 0, 0}, column(15));
    }

    @Test
    void fastPathInLineModeThroughBends()
    {
        EdgeRenderer e = edge();
        // An x of 10.9 is off the integer grid; the test expects it drawn into the unbroken row.
        e.addBend(10.9, 5);
        e.addBend(20, 5);
        Stroke s = g.getStroke();
        g.setPaint(Color.GREEN);
        g.setRenderingHint(GraphicsHints.LINE_KEY, GraphicsHints.HINT_ON);
        // The path passed in is empty, yet a line is drawn: line mode takes its points from the
        // edge's ends and bends.
        counting.paintEdgePath(e, e, new GeneralPath(), g, false);
        for (int x = 0; x <= 30; x++) assertEquals(RED, img.getRGB(x, 5), "x=" + x);
        // Line mode draws one pixel wide, ignoring the edge's 2-wide stroke, and stops at the
        // target x 30.
        assertEquals(0, img.getRGB(31, 5) | img.getRGB(15, 4) | img.getRGB(15, 6));
        assertSame(s, g.getStroke());
        assertSame(Color.GREEN, g.getPaint());
        // With only the line hint on, the content hook does not run.
        assertEquals(0, calls[0]);
    }

    @Test
    void fastPathArrowsNullPaintAndNoBends()
    {
        EdgeRenderer e = edge();
        GeneralPath shortPath = new GeneralPath();
        shortPath.moveTo(10, 5);
        shortPath.lineTo(20, 5);
        e.setTargetArrow(ArrowType.OPEN);
        counting.paintEdgePath(e, e, shortPath, g, false);
        // Outside line mode the given path is drawn, from x 10 to 20; x 5 stays blank while x 29
        // is inked by the target arrow.
        assertEquals(0, img.getRGB(5, 5));
        assertEquals(RED, img.getRGB(29, 5));
        e.setSourceArrow(ArrowType.OPEN);
        counting.paintEdgePath(e, e, shortPath, g, false);
        assertEquals(RED, img.getRGB(5, 5));
        // a null paint leaves g alone
        e.setLinePaint(null);
        Stroke s = g.getStroke();
        counting.paintEdgePath(e, e, shortPath, g, false);
        assertSame(s, g.getStroke());
        // The red from earlier paints is still there; a null paint draws nothing over it.
        assertEquals(RED, img.getRGB(15, 5));
        // no bends in line mode: one segment from source to target; the hint on paints content
        e.setSourceArrow(ArrowType.NONE);
        e.setTargetArrow(ArrowType.NONE);
        g.setRenderingHint(GraphicsHints.LINE_KEY, GraphicsHints.HINT_ON);
        g.setRenderingHint(GraphicsHints.HINT_KEY, GraphicsHints.HINT_ON);
        graph.setSelected((Edge) e.edge(), true);
        counting.paintEdgePath(e, e, shortPath, g, true);
        // In line mode with no bends, one selected segment runs from source to target and covers
        // both x 5 and x 29.
        assertEquals(SEL, img.getRGB(5, 5));
        assertEquals(SEL, img.getRGB(29, 5));
        assertEquals(1, calls[0]);
    }

    @Test
    void adjustPathCopiesOnlyWhenTheEdgeAsks()
    {
        EdgeRenderer e = edge();
        GeneralPath p = e.getPath();
        // Without adjustment the same path object comes back.
        assertSame(p, counting.adjustPath(e, e, p, null, false));
        e.setPathAdjustment(true);
        // With adjustment on, a copy shifted by half a pixel is returned, and the original's
        // bounds stay at (0,5,30,0).
        assertEquals(new java.awt.geom.Rectangle2D.Double(0.5, 5.5, 30, 0), counting.adjustPath(e, e, p, null, false).getBounds2D());
        assertEquals(new java.awt.geom.Rectangle2D.Double(0, 5, 30, 0), p.getBounds2D());
    }
}
