/*
 * Checks how SnapTool moves a dragged point onto guides taken from other nodes, edge bends and
 * ports, table group rows and columns, equal gaps, and extra guides and pairs. Each drag starts a
 * session with begin, which records the drag origin, the moving nodes, the moving bends and the
 * start bounds. Only then does snap adjust a mouse point, until reset ends the session. Node S, at
 * 0..50, is always the one dragged. A, at 200..250, gives the main fixed guides.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Vector2;
import app.graph.BoundsMap;
import app.graph.EdgeRef;
import app.graph.NodeRef;
import app.table.group.GroupFooter;
import app.table.group.GroupHeader;
import app.table.group.GroupItem;
import java.awt.geom.Rectangle2D;
import java.util.List;
import org.junit.jupiter.api.Test;

class SnapToolTest {
    private final GraphData graph = new GraphData();
    private final Canvas canvas = new Canvas(graph);
    private final SnapTool tool = new SnapTool(canvas);
    private final EdgeRef s = node(0, 0, 50, 50);
    private final EdgeRef a = node(200, 0, 50, 50);

    SnapToolTest() {
        // All coordinates the tests use fall within this 2000 by 2000 canvas.
        canvas.setSize(2000, 2000);
    }

    private EdgeRef node(double x, double y, double w, double h) {
        EdgeRef n = graph.createEdgeRef();
        graph.bounds(n).setBounds(x, y, w, h);
        return n;
    }

    /** Begins a drag of S from its centre, with the given moving bends. */
    private void begin(List moving) {
        // Start bounds of S, matching its box, keyed by S. The drag grabs S at its centre, 25,25.
        BoundsMap map = new BoundsMap();
        map.put(s, new Rectangle2D.Double(0, 0, 50, 50));
        tool.begin(new Vector2(25, 25), List.of(s), moving, List.of(), map);
    }

    /**
     * Starts a new session and snaps one mouse point. The result is where S's centre goes.
     */
    private Vector2 drag(double x, double y) {
        begin(List.of());
        return tool.snap(new Vector2(x, y));
    }

    private static void assertPoint(double x, double y, Vector2 p) {
        assertEquals(x, p.x, 1e-9);
        assertEquals(y, p.y, 1e-9);
    }

    @Test
    void dragSnapsTheBoxToNodeSidesAndCentres() {
        // At 172,26 the box is 147..197, so its right side is 3 short of A's left side at 200. The
        // centre moves to 175. The y of 26 drops to 25, in line with A's centre.
        assertPoint(175, 25, drag(172, 26));
    }

    @Test
    void dragLinesUpAnEdgeWithItsOtherEnd() {
        graph.createNodeRef(s, a);
        // With side snapping off, the only y guide left comes from the edge, which puts S's centre
        // in line with its other end, A, at y 25.
        tool.setSnapToEdges(false);
        assertPoint(300, 25, drag(300, 28));
        // With the vertical setting off, the out-edge alone no longer snaps. The in-edge added
        // next restores the snap until the horizontal setting is turned off too.
        tool.setSnapVertical(false);
        assertPoint(300, 28, drag(300, 28));
        graph.createNodeRef(a, s);
        assertPoint(300, 25, drag(300, 28));
        tool.setSnapHorizontal(false);
        assertPoint(300, 28, drag(300, 28));
    }

    @Test
    void edgePortsLineUpWithTheBendNextToThem() {
        EdgeRenderer r = graph.renderer(graph.createNodeRef(s, a));
        r.addBend(60, 100);
        r.addBend(225, 100);
        // The port on S lines up with the first bend at x 60, so 62 moves to 60.
        assertPoint(60, 300, drag(62, 300));
        // an in-edge's port lines up with its last bend, with the polyline sweeps off
        EdgeRenderer in = graph.renderer(graph.createNodeRef(a, s));
        in.addBend(225, 400);
        in.addBend(120, 400);
        tool.setSnapHorizontal(false);
        // The in-edge's last bend is at x 120, so 118 moves to 120.
        assertPoint(120, 300, drag(118, 300));
    }

    @Test
    void snapOnlyWorksWithinASession() {
        Vector2 p = new Vector2(172, 26);
        // Outside a session, snap hands back the very same point object, both before any begin and
        // after reset.
        assertSame(p, tool.snap(p));
        drag(0, 0);
        tool.reset();
        assertSame(p, tool.snap(p));
        BoundsMap empty = new BoundsMap();
        // With empty start bounds, a session still runs but moves nothing, so the point comes back
        // with the same values.
        tool.begin(new Vector2(25, 25), List.of(s), List.of(), List.of(), empty);
        assertPoint(172, 26, tool.snap(p));
    }

    @Test
    void snapRangeShrinksWithZoom() {
        canvas.setZoom(4);
        // At zoom 4 the snap range in world units is a quarter as wide. The 3-unit x gap to 175 is
        // now out of reach, but the 1-unit y gap to 25 is not.
        assertPoint(172, 25, drag(172, 26));
    }

    @Test
    void settingsChangeWhatADragSnapsTo() {
        tool.setSnapToEdges(false);
        // Turning off snapping to edges also stops the side and centre snap seen above.
        assertPoint(172, 26, drag(172, 26));
        tool.setSnapToEdges(true);
        tool.setGutter(20);
        // A gutter of 20 puts a guide at 180. The box's right side at 177 snaps to it, moving the
        // centre from 152 to 155.
        assertEquals(155, drag(152, 26).x, 1e-9);
        tool.setGutter(0);
        tool.setSnapToPoints(true);
        // With snapping to points on, x 27 goes to 25 and, with edges off, y 27 goes to 25.
        assertEquals(25, drag(27, 80).x, 1e-9);
        tool.setSnapToEdges(false);
        assertEquals(25, drag(80, 27).y, 1e-9);
        tool.setSnapToEdges(true);
        tool.setSnapToPoints(false);
        tool.setStretching(true);
        // With stretching on, x 33 goes to 35 while y 200 stays.
        assertPoint(35, 200, drag(33, 200));
        tool.setStretching(false);
        EdgeRef c = node(600, 0, 50, 50);
        graph.createNodeRef(c, node(600, 300, 50, 50));
        tool.setVisible(true);
        // With tolerance 10 and the new node pair at x 600, x 658 goes to 660.
        tool.setTolerance(10);
        assertEquals(660, drag(658, 26).x, 1e-9);
    }

    @Test
    void movingBendsSnapToStaticGuidesWithIncludeOthers() {
        EdgeRenderer r = graph.renderer(graph.createNodeRef(s, a));
        r.targetPort().setLocation(15, 0);
        NodeLabelItem bend = r.addBend(100, 100);
        List moving = List.of(new LabelAnchor(bend, bend.location(), (byte) 3));
        begin(moving);
        // Without includeOthers, the moving bend finds no static guide, and 148 stays.
        assertPoint(148, 25, tool.snap(new Vector2(148, 25)));
        tool.setIncludeOthers(true);
        begin(moving);
        // With includeOthers, the same moving bend snaps, and x becomes 150.
        assertPoint(150, 25, tool.snap(new Vector2(148, 25)));
    }

    @Test
    void spacingPairsOfMovingSegmentsSnap() {
        tool.setSnapToEdges(false);
        // An extra point guide at 300,0, kept in the tool's list across sessions.
        tool.additionalGuides().add(new PointGuide((byte) 1, (byte) 16, new Vector2(300, 0), null, 1.0));
        EdgeRenderer r = graph.renderer(graph.createNodeRef(s, a));
        r.sourcePort().setLocation(10, 0);
        NodeLabelItem bend = r.addBend(35, 100);
        List moving = List.of(new LabelAnchor(bend, bend.location(), (byte) 3));
        begin(moving);
        // Until spacing is enabled, the moving segment keeps x at 288; afterwards it goes to 290.
        assertEquals(288, tool.snap(new Vector2(288, 300)).x, 1e-9);
        tool.setSpacingEnabled(true);
        begin(moving);
        assertEquals(290, tool.snap(new Vector2(288, 300)).x, 1e-9);
    }

    @Test
    void createdPairsSnapUntilRemoved() {
        begin(List.of());
        Vector2 p = new Vector2(148, 25);
        assertPoint(148, 25, tool.snap(p));
        // Two anchors on the vertical line x 100 make a pair, and while it lives, 148 snaps to
        // 150.
        SnapPair pair = tool.createPair(new NodeAnchor(null, new Vector2(100, 0), (byte) 3),
                new NodeAnchor(null, new Vector2(100, 50), (byte) 3));
        assertNotNull(pair);
        assertPoint(150, 25, tool.snap(p));
        // A diagonal pair and a pair with a zero flag byte are both refused with null.
        assertNull(tool.createPair(new NodeAnchor(null, new Vector2(0, 0), (byte) 3),
                new NodeAnchor(null, new Vector2(10, 10), (byte) 3)));
        assertNull(tool.createPair(new NodeAnchor(null, new Vector2(100, 0), (byte) 0),
                new NodeAnchor(null, new Vector2(100, 50), (byte) 3)));
        // Removing null, removing a pair twice or removing after reset passes without error.
        tool.removePair(null);
        tool.removePair(pair);
        assertPoint(148, 25, tool.snap(p));
        tool.reset();
        tool.removePair(pair);
    }

    @Test
    void tableGroupRowsAndColumnsGiveCentreGuides() {
        EdgeRef g = graph.createEdgeRef();
        GroupItem item = new GroupItem();
        item.setBounds(200, 0, 100, 100);
        graph.setRealizer(g, item);
        // Rows split the group at y 30 and columns at x 260, giving row centre 65 for 30..100 and
        // column centre 280 for 260..300.
        GroupHeader top = new GroupHeader(new Rectangle2D.Double(200, 0, 100, 100));
        top.children().add(new GroupHeader(new Rectangle2D.Double(200, 0, 100, 30)));
        top.children().add(new GroupHeader(new Rectangle2D.Double(200, 30, 100, 70)));
        item.structure().headers().add(top);
        item.structure().footers().add(new GroupFooter(new Rectangle2D.Double(200, 0, 60, 100)));
        item.structure().footers().add(new GroupFooter(new Rectangle2D.Double(260, 0, 40, 100)));
        // A is moved below the group so that its own guides do not compete.
        graph.bounds(a).setBounds(200, 400, 50, 50);
        // At 277,63 the centre goes to the centres of the 260..300 column and the 30..100 row.
        assertPoint(280, 65, drag(277, 63));
    }

    @Test
    void nodesInBetweenCutGuides() {
        graph.bounds(a).setBounds(200, 10, 50, 30);
        // A tall node at 400..450 spans y -20..100.
        node(400, -20, 50, 120);
        // Between A and the tall node, y 27 snaps to A's centre 25. Past the tall node, at 525,
        // the node cuts the guide and 27 stays.
        assertEquals(25, drag(325, 27).y, 1e-9);
        assertEquals(27, drag(525, 27).y, 1e-9);
    }

    @Test
    void equalGapsAndGapCentresGiveGuides() {
        node(330, 0, 50, 50);
        // With the node at 330 the gaps are equal: box 70..120, A 200..250, node 330..380 give
        // gaps of 80 and 80. So 93 goes to 95.
        assertEquals(95, drag(93, 26).x, 1e-9);
        assertEquals(288, drag(288, 26).x, 1e-9);
        tool.setDragging(true);
        // In dragging mode, the centre of the 250..330 gap applies: box 265..315 leaves 15 on each
        // side, so 288 goes to 290.
        assertEquals(290, drag(288, 26).x, 1e-9);
        tool.setShowGuides(false);
        // With guides hidden, even the equal-gap snap is off.
        assertEquals(93, drag(93, 26).x, 1e-9);
    }
}
