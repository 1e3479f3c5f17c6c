/*
 * Drives SelectionMode with synthetic left-button mouse events on a Canvas over a fresh GraphData
 * and checks which items each marquee drag selects. Each test builds nodes with known bounds,
 * optionally preselects some, then runs one press/release pair through drag. The mode, canvas and
 * graph are shared fields, so selection state carries from one drag to the next within a test.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.EdgeRef;
import app.graph.NodeRef;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

/**
 * The three fields are built in order: the canvas wraps the graph, and the mode reaches the canvas
 * through its EditorContext.
 */
class SelectionModeTest {
    private final GraphData graph = new GraphData();
    private final Canvas canvas = new Canvas(graph);
    private final SelectionMode mode = new SelectionMode(new EditorContext(canvas));

    /**
     * Makes a node-like EdgeRef and places its box at x, y with size w by h in world units.
     */
    private EdgeRef node(double x, double y, double w, double h) {
        EdgeRef n = graph.createEdgeRef();
        graph.bounds(n).setBounds(x, y, w, h);
        return n;
    }

    /** A left drag on the canvas, in pixels (world units at zoom 1). */
    private void drag(int x1, int y1, int x2, int y2, boolean shift) {
        // Installs the mode on the canvas before any event, since each event names the canvas as
        // its source.
        canvas.setInputMode(mode);
        // A shift drag adds to the current selection; without shift the drag replaces it.
        int mods = shift ? InputEvent.SHIFT_DOWN_MASK : 0;
        mode.mousePressed(event(MouseEvent.MOUSE_PRESSED, mods, x1, y1));
        mode.mouseReleased(event(MouseEvent.MOUSE_RELEASED, mods, x2, y2));
    }

    /**
     * The event has time 0, one click, no popup trigger, and button 1 as the left button.
     */
    private MouseEvent event(int id, int mods, int x, int y) {
        return new MouseEvent(canvas, id, 0, mods, x, y, 1, false, MouseEvent.BUTTON1);
    }

    @Test
    void dragSelectsOverlappingNodesAndBendsAndGroupsOnlyWhenInside() {
        // With the drag box running from 0,0 to 20,20, a overlaps it, inGroup lies fully inside
        // it, and far lies outside it.
        EdgeRef a = node(-5, -5, 10, 10), far = node(100, 100, 10, 10);
        EdgeRef inGroup = node(2, 2, 8, 8), inChild = node(3, 3, 2, 2);
        // outGroup spans x -20..10 and y 10..40, so it overlaps the box without lying inside it.
        EdgeRef outGroup = node(-20, 10, 30, 30), outChild = node(-15, 15, 2, 2);
        app.graph.group.Selection groups = new app.graph.group.Selection(graph);
        groups.setParent(inChild, inGroup);
        groups.setParent(outChild, outGroup);
        NodeRef edge = graph.createNodeRef(a, far);
        // The bend at 15,5 falls inside the box, although the edge as a whole is not selected.
        NodeLabelItem bend = graph.renderer(edge).addBend(15, 5);
        graph.setSelected(far, true);

        // A plain drag drops far, which was selected before, because the selection is replaced.
        drag(0, 0, 20, 20, false);

        assertTrue(graph.isSelected(a));
        assertTrue(graph.isSelected(inGroup));
        assertTrue(graph.isSelected((Bend) bend));
        // outGroup is a group that only overlaps the box, so it stays out; inGroup lies wholly
        // inside, so it is taken.
        assertFalse(graph.isSelected(outGroup));
        assertFalse(graph.isSelected(far));
        assertFalse(graph.isSelected(edge));
    }

    @Test
    void additiveDragTakesEdgesOnlyWhileAnEdgeIsSelected() {
        EdgeRef p = node(100, 0, 10, 10), q = node(100, 100, 10, 10);
        EdgeRef r = node(200, 0, 10, 10), s = node(200, 100, 10, 10);
        NodeRef pq = graph.createNodeRef(p, q), rs = graph.createNodeRef(r, s);
        graph.setSelected(p, true);
        // The box x 190..220, y -10..60 overlaps r at 200..210, 0..10. Since no edge is selected
        // yet, rs is not taken.
        drag(190, -10, 220, 60, true);
        assertTrue(graph.isSelected(r));
        assertTrue(graph.isSelected(p));
        assertFalse(graph.isSelected(rs));

        // Once the edge pq is selected, the next shift drag takes edges, and rs runs through the
        // box x 190..220, y 40..60.
        graph.setSelected(pq, true);
        drag(190, 40, 220, 60, true);
        assertTrue(graph.isSelected(rs));
        assertTrue(graph.isSelected(pq));
        // s, at y 100..110, lies outside the second box.
        assertFalse(graph.isSelected(s));
    }

    @Test
    void restrictedDragKeepsToSelectedTypesAndTakesLabelsAndPortsByCentre() {
        // With type restriction on, a drag selects only items of the types already selected; with
        // nothing selected, nodes are taken.
        mode.setTypeRestricted(true);
        EdgeRef n = node(0, 0, 20, 20), m = node(100, 0, 20, 20);
        drag(-1, -1, 5, 5, false);
        assertTrue(graph.isSelected(n));

        // The labels sit at offsets 0 and 30 from n, plus one on m, so that the 0..35 box holds
        // only the first label's centre.
        PortItem inside = label(n, 0), offCentre = label(n, 30), other = label(m, 0);
        graph.setSelected(n, false);
        graph.setSelected((LabelItem) other, true);
        // A label is selected, so this drag takes labels alone, even though the box also covers n.
        drag(0, 0, 35, 20, false);
        assertTrue(graph.isSelected((LabelItem) inside));
        assertFalse(graph.isSelected((LabelItem) offCentre));
        assertFalse(graph.isSelected((LabelItem) other));
        assertFalse(graph.isSelected(n));

        // Ports are added at the same offsets as the labels, so the same centre rule decides which
        // are taken.
        PortItem port = label(m, 0, true), away = label(m, 30, true);
        graph.clearSelection();
        graph.setSelected((NodePort) away, true);
        // The selected port restricts this drag to ports, and the label on m stays out although
        // the box covers m.
        drag(100, 0, 135, 20, false);
        assertTrue(graph.isSelected((NodePort) port));
        assertFalse(graph.isSelected((NodePort) away));
        assertFalse(graph.isSelected((LabelItem) other));
    }

    private PortItem label(EdgeRef node, double dx) {
        return label(node, dx, false);
    }

    /**
     * The flag chooses between a port and a label on the node. The offset is set only after the
     * item is attached.
     */
    private PortItem label(EdgeRef node, double dx, boolean port) {
        PortItem label = new PortItem();
        label.setText("ab");
        if (port) {
            graph.bounds(node).addPort(label);
        } else {
            graph.bounds(node).addLabel(label);
        }
        label.setOffset(dx, 0);
        return label;
    }

    @Test
    void normalizeFlagsReducesToTypesSelectableTogether() {
        // Without mixed types, 0x70 drops to 48 and 0x23 to 2, 0 becomes 9, and 0x40 passes
        // through.
        assertEquals(48, mode.normalizeFlags(0x70));
        assertEquals(9, mode.normalizeFlags(0));
        assertEquals(2, mode.normalizeFlags(0x23));
        assertEquals(64, mode.normalizeFlags(0x40));
        // With mixed types allowed, 0x21 is kept whole, while 0 and 8 both still give 9.
        mode.setMixedTypesAllowed(true);
        assertEquals(0x21, mode.normalizeFlags(0x21));
        assertEquals(9, mode.normalizeFlags(0));
        assertEquals(9, mode.normalizeFlags(8));
    }
}
