/*
 * Sets up snapping for an interactive drag and then adjusts each pointer position so the moved
 * items line up with nearby guides. begin() records the drag origin, the selection, the moving and
 * static anchors, and a bounds snapshot. It then collects guide lists, two sorted sweep lists of
 * alignment offsets, and axis-parallel segment pairs. snap() measures the drag offset from that
 * origin, gathers weighted candidates from all of these structures and hands them to resolveSnap.
 * Until begin() has run, and again after reset(), snap() returns its argument unchanged.
 */
package app.table;

import app.table.group.GroupHeader;
import app.table.group.GroupFooter;
import app.table.group.GroupItem;
import app.graph.BoundsMap;
import app.graph.EdgeRef;
import app.graph.GraphUtil;
import app.graph.NodeCursor;
import app.graph.NodeRef;
import app.util.Properties;
import app.util.Sorting;
import app.util.SweepList;
import app.util.SweepNode;
import app.geom.Vector2;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SnapTool extends BaseTool {
    private static final double LABEL_OFFSET = 20.0d;
    /**
     * Radius passed to the point snaps that snap() adds when snapToPoints is on.
     */
    private static final double SNAP_RADIUS = 10.0d;
    public static final byte ALIGN_NONE = 0;
    public static final byte ALIGN_LEFT = 1;
    public static final byte ALIGN_CENTER = 2;
    public static final byte ALIGN_RIGHT = 3;
    private static final double GUIDE_LENGTH = 60.0;
    private static final boolean TRACE = true;
    /**
     * Distance by which item and edge guides extend past the item or segment they come from, on
     * both ends.
     */
    private double margin = 40.0;
    private boolean snapVertical = true;
    private boolean snapHorizontal = true;
    private boolean spacingEnabled = false;
    private boolean showSpacing = true;
    private boolean initialized = false;
    /**
     * Offset of the extra extent guides around each item; they are only built when this is above
     * zero.
     */
    private double gutter = 0.0d;
    /**
     * The default of -1 turns tolerance guides off: item guides need a value of zero or more, and
     * edge guides need a value above zero.
     */
    private double tolerance = -1.0d;
    /**
     * Passed to MultiSnap by buildStretch.
     */
    private double stepSize = 10.0d;
    private boolean stretching = false;
    private boolean includeOthers = false;
    private boolean snapToPoints = false;
    private boolean visible = false;
    private boolean snapToEdges = true;
    private boolean dragging = false;
    private boolean showGuides = true;
    /**
     * Offset of the extent guides on both sides of an axis-parallel edge segment; only used when
     * above zero.
     */
    private double snapDistance = 0.0d;
    /**
     * Anchors moving with the drag; each is cast to LabelAnchor by begin and indexItems and to
     * SnapEnd by snap().
     */
    private Collection movingItems;
    /**
     * Bounds captured when the drag starts; snap() shifts them by the drag offset rather than
     * reading live bounds.
     */
    private BoundsMap bounds;
    /**
     * Anchors that stay put; indexItems casts each to NodeAnchor and keys it by port.
     */
    private Collection staticItems;
    /**
     * Guides matched against the shifted bounds of each selected node in snap(); filled through
     * the first argument of addGuides.
     */
    private List extraGuides;
    /**
     * Guides matched against spacing pairs and, when includeOthers is set, against moving anchors.
     */
    private List staticGuides;
    /**
     * Labels of the moving anchors, used to tell whether a bend moves with the drag.
     */
    private Set movingKeys;
    /**
     * Copy of the selection passed to begin, so later changes to the caller's collection do not
     * affect the drag.
     */
    private Set selection;
    /**
     * Events sorted by key, each key being the pointer x (or y for verticalSweep) at which a
     * moving end lines up with a fixed one.
     */
    private SweepList horizontalSweep;
    private SweepList verticalSweep;
    /**
     * Axis-parallel segment pairs; snap() tests each pair against every static and additional
     * guide.
     */
    private ArrayList guidePairs;
    /**
     * Nodes that stay unselected during the drag; resolveAnchor treats ends at any other node as
     * moving.
     */
    private Set visibleItems;

    public SnapTool() {
        this(null);
    }

    public SnapTool(Canvas canvas) {
        super(canvas);
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public double getMargin() {
        return this.margin;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public boolean isSnapVertical() {
        return this.snapVertical;
    }

    public void setSnapVertical(boolean snapVertical) {
        this.snapVertical = snapVertical;
    }

    public boolean isSpacingEnabled() {
        return this.spacingEnabled;
    }

    public void setSpacingEnabled(boolean spacingEnabled) {
        this.spacingEnabled = spacingEnabled;
    }

    public boolean isSnapHorizontal() {
        return this.snapHorizontal;
    }

    public void setSnapHorizontal(boolean snapHorizontal) {
        this.snapHorizontal = snapHorizontal;
    }

    public boolean isIncludeOthers() {
        return this.includeOthers;
    }

    public void setIncludeOthers(boolean includeOthers) {
        this.includeOthers = includeOthers;
    }

    public boolean isSnapToPoints() {
        return this.snapToPoints;
    }

    public void setSnapToPoints(boolean snapToPoints) {
        this.snapToPoints = snapToPoints;
    }

    public boolean isSnapToEdges() {
        return this.snapToEdges;
    }

    public void setSnapToEdges(boolean snapToEdges) {
        this.snapToEdges = snapToEdges;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public double getSnapDistance() {
        return this.snapDistance;
    }

    public void setSnapDistance(double snapDistance) {
        this.snapDistance = snapDistance;
    }

    public double getGutter() {
        return this.gutter;
    }

    public void setGutter(double gutter) {
        this.gutter = gutter;
    }

    public double getTolerance() {
        return this.tolerance;
    }

    public void setTolerance(double tolerance) {
        this.tolerance = tolerance;
    }

    public boolean isDragging() {
        return this.dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isShowGuides() {
        return this.showGuides;
    }

    public void setShowGuides(boolean showGuides) {
        this.showGuides = showGuides;
    }

    public boolean isStretching() {
        return this.stretching;
    }

    public void setStretching(boolean stretching) {
        this.stretching = stretching;
    }

    public double getStepSize() {
        return this.stepSize;
    }

    public void setStepSize(double stepSize) {
        this.stepSize = stepSize;
    }

    /**
     * Must run before snap(). Order matters: the origin is set first because every sweep key is
     * measured from it, and visibleItems must be filled before the guide, sweep and pair builders
     * read it.
     */
    public void begin(Vector2 mouseStart, Collection selection, Collection movingItems, Collection staticItems, BoundsMap boundsMap) {
        boolean guard = Bounds.flag;
        super.prepare();
        setOrigin(mouseStart);
        // Copied into a HashSet so that duplicate selection entries collapse and lookups are
        // constant time.
        this.selection = new HashSet(selection);
        this.movingKeys = new HashSet(movingItems.size());
        this.movingItems = movingItems;
        this.staticItems = staticItems;
        Iterator it = movingItems.iterator();
        setup:
        {
            while (it.hasNext()) {
                // Only the label of each moving anchor is kept here; indexItems rebuilds the
                // label-to-anchor map when it is needed.
                this.movingKeys.add(((LabelAnchor) it.next()).label());
                if (guard) {
                    break setup;
                }
            }
            this.bounds = boundsMap;
            // Sized from the node count minus the selection, but never below 32.
            this.visibleItems = new HashSet(Math.max(32, canvas().graph().nodeCount() - selection.size()));
            collectUnselected(selection, this.visibleItems);
            this.extraGuides = new ArrayList();
            this.staticGuides = new ArrayList();
            // extraGuides receives the item and edge guides meant for bounds checks; staticGuides
            // receives the rest.
            addGuides(this.extraGuides, this.staticGuides);
            this.horizontalSweep = new SweepList();
            this.verticalSweep = new SweepList();
            // The sweep lists are created just above because buildSweeps and buildAdjacencySnaps
            // both add to them, and snap() reads them without a null check.
            buildSweeps();
            buildAdjacencySnaps();
            // Always run, even with spacing off, because it creates the guidePairs list that
            // snap() iterates.
            buildSpacingPairs();
        }
        // The stretch result is null when there is nothing to stretch, so only a real result is
        // registered.
        if (this.stretching) {
            SnapResult result = buildStretch(mouseStart, selection, movingItems, staticItems, boundsMap);
            if (result != null) {
                addSnapResult(result);
            }
        }
        this.initialized = true;
    }

    /**
     * Returns the tool to its state before begin(); snap() then passes points through until
     * begin() runs again.
     */
    public void reset() {
        super.reset();
        this.initialized = false;
        this.selection = null;
        this.movingKeys = null;
        this.bounds = null;
        this.movingItems = null;
        this.staticItems = null;
        this.extraGuides = null;
        this.staticGuides = null;
        this.visibleItems = null;
        this.guidePairs = null;
        this.verticalSweep = null;
        this.horizontalSweep = null;
    }

    /**
     * Builds one multi-point snap. Each node contributes its center, width and height. Bends are
     * used only when no nodes are given, and each bend contributes its point and its alignment
     * flags. Returns null when both collections are empty.
     */
    protected SnapResult buildStretch(Vector2 mouseStart, Collection nodes, Collection bends, Collection ports, BoundsMap boundsMap) {
        boolean guard = Bounds.flag;
        if (nodes.isEmpty() && bends.isEmpty()) {
            return null;
        }
        List snaps = new ArrayList();
        Iterator it = nodes.iterator();
        collect:
        {
            while (it.hasNext()) {
                EdgeRef ref = (EdgeRef) it.next();
                GraphData graph = (GraphData) ref.getGraph();
                Vector2 center = graph.center(ref);
                snaps.add(new SnapSource(center, graph.nodeWidth(ref), graph.nodeHeight(ref)));
                if (guard) {
                    break collect;
                }
            }
            // Bends are considered only for a bends-only drag; with any node present only node
            // sources are used.
            if (nodes.isEmpty()) {
                Iterator it2 = bends.iterator();
                while (it2.hasNext()) {
                    LabelAnchor anchor = (LabelAnchor) it2.next();
                    snaps.add(new SnapSource(anchor.point(), anchor.isAlignedX(), anchor.isAlignedY(), 1.0, 1.0));
                    if (guard) {
                        break;
                    }
                }
            }
        }
        // Weight 1.0; stepSize and the drag start are passed along with the collected sources.
        return new MultiSnap(1.0, canvas(), this.stepSize, mouseStart, snaps);
    }

    /**
     * Fills both sweep lists from the segments of every edge touched by the drag, so that snap()
     * can line a moving end up with the fixed end next to it.
     */
    private void buildSweeps() {
        // This pass is gated by snapHorizontal, although it fills both the horizontal and the
        // vertical sweep.
        if (!(this.snapHorizontal)) {
            return;
        }
        Set set = new HashSet(Math.min(32, this.movingKeys.size()));
        Map map = new HashMap(this.movingKeys.size());
        Map staticMap = new HashMap(this.staticItems.size());
        // Passing a set gathers each related edge once, even if several moving bends or selected
        // nodes share it.
        indexItems(map, staticMap, set);
        GraphData graphData = canvas().graph();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            // The sequence runs source port, bends in order, target port.
            SnapEnd[] lst = buildPointSequence(graphData.edgeRenderer((NodeRef) it.next()), map, staticMap);
            for (int i = 1; i < lst.length; i++) {
                SnapEnd end_0 = lst[i - 1];
                SnapEnd end_1 = lst[i];
                double dx = end_0.point().x - end_1.point().x;
                double dy = end_0.point().y - end_1.point().y;
                // Only a fixed predecessor next to a moving successor yields an event. The key is
                // origin plus the gap, so reaching it drags the moving end onto the fixed one:
                // with origin x 100, fixed x 50 and moving x 80, dx is -30, the key is 70, and a
                // drag to 70 puts the moving end at 50.
                if ((!(end_1.isAlignedX())) && end_0.isAlignedX()) {
                    this.horizontalSweep.add(new SweepEvent(origin().x + dx, end_0, end_1));
                }
                if ((!(end_1.isAlignedY())) && end_0.isAlignedY()) {
                    this.verticalSweep.add(new SweepEvent(origin().y + dy, end_0, end_1));
                }
            }
            // backwards over the inner points, paired with their successor
            for (int i2 = lst.length - 2; i2 >= 1; i2--) {
                SnapEnd end_0 = lst[i2 + 1];
                // Only inner indices are visited, and buildPointSequence fills those slots with
                // LabelAnchor objects, so this cast holds for them.
                LabelAnchor end_1 = (LabelAnchor) lst[i2];
                double dx = end_0.point().x - end_1.point().x;
                double dy = end_0.point().y - end_1.point().y;
                if ((!(end_1.isAlignedX())) && end_0.isAlignedX()) {
                    this.horizontalSweep.add(new SweepEvent(origin().x + dx, end_0, end_1));
                }
                if ((!(end_1.isAlignedY())) && end_0.isAlignedY()) {
                    this.verticalSweep.add(new SweepEvent(origin().y + dy, end_0, end_1));
                }
            }
        }
    }

    /**
     * Picks the anchor for an edge end. An end at a node that is not in visibleItems gets a fresh
     * anchor with flag 3. An end at a visible node uses its entry in the static map when there is
     * one, and otherwise a fresh anchor with flag 0, both at the port's current position.
     */
    private SnapEnd resolveAnchor(Port port, Map staticMap) {
        // Compared by identity to decide which edge end this port is, so the node checked is
        // edge().source() or edge().target() accordingly.
        if (port == port.owner().sourcePort()) {
            if (!this.visibleItems.contains(port.owner().edge().source())) {
                return new NodeAnchor(port, port.position(), (byte)3);
            }
            // The isEmpty check only skips the lookup; the result is the same without it.
            if (!staticMap.isEmpty()) {
                SnapEnd se = (SnapEnd)staticMap.get(port);
                if (se != null) {
                    return se;
                }
            }
            return new NodeAnchor(port, port.position(), (byte)0);
        }
        if (!this.visibleItems.contains(port.owner().edge().target())) {
            return new NodeAnchor(port, port.position(), (byte)3);
        }
        if (!staticMap.isEmpty()) {
            SnapEnd se = (SnapEnd)staticMap.get(port);
            if (se != null) {
                return se;
            }
        }
        return new NodeAnchor(port, port.position(), (byte)0);
    }

    /**
     * Records segments that are exactly vertical or horizontal and whose ends are both free to
     * move along that axis; snap() later tests them against segment guides.
     */
    private void buildSpacingPairs() {
        // Replaced on every call so that pairs from an earlier drag never carry over.
        this.guidePairs = new ArrayList();
        if (!(this.spacingEnabled)) {
            return;
        }
        Map map = new HashMap(this.movingKeys.size());
        Map staticMap = new HashMap(this.staticItems.size());
        Set moving = new HashSet(Math.min(32, this.movingKeys.size()));
        indexItems(map, staticMap, moving);
        GraphData graph = canvas().graph();
        Iterator it = moving.iterator();
        while (it.hasNext()) {
            SnapEnd ends[] = buildPointSequence(graph.edgeRenderer((NodeRef) it.next()), map, staticMap);
            for (int i = 1; i < ends.length; i++) {
                SnapEnd end_0 = ends[i - 1];
                SnapEnd end_1 = ends[i];
                double dx = end_0.point().x - end_1.point().x;
                double dy = end_0.point().y - end_1.point().y;
                // dx == 0 marks a vertical segment. Zero length counts only when the ends differ
                // in Y alignment; neither end may be X-aligned. For example, (10,0) to (10,30)
                // with both ends free in x becomes a pair. The else-branch mirrors this for
                // horizontal segments.
                if (dx == 0 && (dy != 0 || end_0.isAlignedY() != end_1.isAlignedY())) {
                    if (!((end_0.isAlignedX()) || (end_1.isAlignedX()))) {
                        this.guidePairs.add(new SnapPair(end_0, end_1));
                    }
                } else if (dy == 0 && (dx != 0 || end_0.isAlignedX() != end_1.isAlignedX())
                        && !end_0.isAlignedY() && !end_1.isAlignedY()) {
                    this.guidePairs.add(new SnapPair(end_0, end_1));
                }
            }
        }
    }

    /**
     * Fills labelMap (moving label to anchor) and staticMap (port to static anchor). When
     * nodeRelated is not null, it also gathers every edge whose geometry the drag can change:
     * edges of moving labels, all in- and out-edges of selected nodes, and edges of static anchors
     * that are not aligned on both axes.
     */
    private void indexItems(Map labelMap, Map staticMap, Set nodeRelated) {
        boolean guard = Bounds.flag;
        Iterator it = this.movingItems.iterator();
        while (it.hasNext()) {
            LabelAnchor anchor = (LabelAnchor) it.next();
            labelMap.put(anchor.label(), anchor);
            if (guard) {
                break;
            }
            if (nodeRelated == null) {
                continue;
            }
            // Skipped when nodeRelated is null, which is how addEdgeGuides asks for the maps
            // alone.
            nodeRelated.add(anchor.label().edge());
        }
        if (nodeRelated != null) {
            Iterator iterator = this.selection.iterator();
            while (iterator.hasNext()) {
                EdgeRef ref = (EdgeRef) iterator.next();
                NodeRef edge = ref.firstInEdge();
                while (edge != null) {
                    nodeRelated.add(edge);
                    edge = edge.nextInEdge();
                    if (guard) {
                        break;
                    }
                }
                edge = ref.firstOutEdge();
                while (edge != null) {
                    nodeRelated.add(edge);
                    edge = edge.nextOutEdge();
                }
            }
        }
        it = this.staticItems.iterator();
        while (it.hasNext()) {
            NodeAnchor anchor = (NodeAnchor) it.next();
            // An anchor aligned on both axes cannot move its edge, so that edge is not added; it
            // still goes into staticMap below.
            if ((!anchor.isAlignedX() || !anchor.isAlignedY()) && nodeRelated != null) {
                nodeRelated.add(anchor.port().owner().edge());
            }
            staticMap.put(anchor.port(), anchor);
            if (guard) {
                break;
            }
        }
    }

    private SnapEnd[] buildPointSequence(EdgeRenderer renderer, Map map, Map staticMap) {
        boolean guard = Bounds.flag;
        // Two slots beyond the bends hold the source and target anchors; the cursor must yield
        // exactly bendCount bends to fill the array.
        SnapEnd[] lst = new SnapEnd[renderer.bendCount() + 2];
        lst[0] = resolveAnchor(renderer.sourcePort(), staticMap);
        int i = 1;
        EdgeCursor cursor = renderer.bends();
        while (cursor.ok()) {
            LabelAnchor anchor = (LabelAnchor) map.get(cursor.bend());
            if (guard) {
                return lst;
            }
            // Bends that are not moving get a fresh anchor with flag 0 at a copy of their current
            // coordinates.
            if (anchor == null) {
                anchor = new LabelAnchor(cursor.bend(), new Vector2(cursor.bend().x(), cursor.bend().y()), (byte) 0);
            }
            lst[i++] = anchor;
            cursor.next();
            if (guard) {
                break;
            }
        }
        lst[lst.length - 1] = resolveAnchor(renderer.targetPort(), staticMap);
        return lst;
    }

    /**
     * guidePairs exists only after begin(), so this call needs an active drag.
     */
    public void addPair(SnapPair snapPair) {
        this.guidePairs.add(snapPair);
    }

    /**
     * Applies the same axis-parallel test as buildSpacingPairs; the sign of dx and dy does not
     * matter because they are only compared to zero. Registers and returns the pair, or returns
     * null when the ends are neither vertically nor horizontally in line.
     */
    public SnapPair createPair(SnapEnd end1, SnapEnd end2) {
        double dx = end2.point().x - end1.point().x;
        double dy = end2.point().y - end1.point().y;
        SnapPair pair = null;
        if (dx == 0 && (dy != 0 || end1.isAlignedY() != end2.isAlignedY())) {
            if (!end1.isAlignedX() && !end2.isAlignedX()) {
                pair = new SnapPair(end1, end2);
                this.guidePairs.add(pair);
            }
        } else if (dy == 0 && (dx != 0 || end1.isAlignedX() != end2.isAlignedX())
                && !end1.isAlignedY() && !end2.isAlignedY()) {
            pair = new SnapPair(end1, end2);
            this.guidePairs.add(pair);
        }
        return pair;
    }

    /**
     * Does nothing for a null pair, or when no drag has been set up.
     */
    public void removePair(SnapPair snapPair) {
        if ((this.guidePairs != null) && (snapPair != null)) {
            this.guidePairs.remove(snapPair);
        }
    }

    /**
     * Adds sweep events that line a selected node's port up with the neighbouring point of each
     * attached edge. This pass is gated by snapVertical but fills both sweeps.
     */
    private void buildAdjacencySnaps() {
        if (!(this.snapVertical)) {
            return;
        }
        GraphData data = canvas().graph();
        Iterator it = this.selection.iterator();
        while (it.hasNext()) {
            EdgeRef node = (EdgeRef) it.next();
            // For each edge into a selected node, the neighbouring point is the source node when
            // there are no bends and that node is unselected. Otherwise it is the last bend,
            // unless that bend is itself moving. Out-edges below mirror this with the target and
            // the first bend.
            NodeRef edge = node.firstInEdge();
            while (edge != null) {
                EdgeRenderer renderer = data.edgeRenderer(edge);
                SnapEnd end = null;
                if (renderer.bendCount() == 0) {
                    if (this.visibleItems.contains(edge.source())) {
                        end = new NodeAnchor(renderer.sourcePort(), data.sourcePoint(edge), (byte) 0);
                    }
                } else {
                    NodeLabelItem label = renderer.lastBend();
                    if (!this.movingKeys.contains(label)) {
                        end = new LabelAnchor(label, label.location(), (byte) 0);
                    }
                }
                if (end != null) {
                    // The attachment point at the selected node is treated as the moving end, and
                    // the neighbour is fixed.
                    Vector2 fixed = data.targetPoint(edge);
                    NodeAnchor pad = new NodeAnchor(renderer.targetPort(), fixed, (byte) 3);
                    // Key is origin plus neighbour minus attachment point: with origin x 200,
                    // neighbour x 150 and port x 180 the key is 170, a drag of -30 that brings the
                    // port to 150.
                    this.horizontalSweep.add(new SweepEvent(origin().x + (end.point().x - fixed.x), end, pad));
                    this.verticalSweep.add(new SweepEvent(origin().y + (end.point().y - fixed.y), end, pad));
                }
                edge = edge.nextInEdge();
            }
            edge = node.firstOutEdge();
            while (edge != null) {
                EdgeRenderer renderer = data.edgeRenderer(edge);
                SnapEnd end = null;
                if (renderer.bendCount() == 0) {
                    if (this.visibleItems.contains(edge.target())) {
                        end = new NodeAnchor(renderer.targetPort(), data.targetPoint(edge), (byte) 0);
                    }
                } else {
                    NodeLabelItem label = renderer.firstBend();
                    if (!this.movingKeys.contains(label)) {
                        end = new LabelAnchor(label, label.location(), (byte) 0);
                    }
                }
                if (end != null) {
                    Vector2 fixed = data.sourcePoint(edge);
                    NodeAnchor pad = new NodeAnchor(renderer.sourcePort(), fixed, (byte) 3);
                    this.horizontalSweep.add(new SweepEvent(origin().x + (end.point().x - fixed.x), end, pad));
                    this.verticalSweep.add(new SweepEvent(origin().y + (end.point().y - fixed.y), end, pad));
                }
                edge = edge.nextOutEdge();
            }
        }
    }

    /**
     * Guides run past the item by margin on each side: x 100, width 50 and margin 40 span 60 to
     * 190.
     */
    protected void addItemGuides(EdgeRef node, Bounds bounds, Collection snaps, Collection targets) {
        boolean guard = Bounds.flag;
        // Group items first get guides from their group structure; the ordinary bounds guides
        // below are added in either case.
        if (bounds instanceof GroupItem) {
            addGroupGuides(node, (GroupItem) bounds, snaps, targets);
        }
        double cx = bounds.centerX();
        double cy = bounds.centerY();
        double left = bounds.x();
        double width = bounds.width();
        double top = bounds.y();
        double height = bounds.height();
        double right = left + width;
        double bottom = top + height;
        // Vertical guides (orientation 1) are tagged with the TRUE key and horizontal ones with
        // the FALSE key, so each guide can be traced to its node and axis.
        Object key = Properties.tag(node, Boolean.TRUE);
        Object smallKey = Properties.tag(node, Boolean.FALSE);
        double m = this.margin;
        // A guide on this item's top with side 2 draws a dragged item's bottom onto it, stacking
        // the two; the bottom guide with side 1 does the opposite, and the left and right guides
        // pair the same way with sides 8 and 4.
        snaps.add(new PointGuide((byte) 0, (byte) 2, new Vector2(cx, top), left - m, right + m, smallKey, 0.9d));
        snaps.add(new PointGuide((byte) 0, (byte) 1, new Vector2(cx, bottom), left - m, right + m, smallKey, 0.9d));
        snaps.add(new PointGuide((byte) 1, (byte) 8, new Vector2(left, cy), top - m, bottom + m, key, 0.9d));
        snaps.add(new PointGuide((byte) 1, (byte) 4, new Vector2(right, cy), top - m, bottom + m, key, 0.9d));
        // With gutter 10 and top 50, the side-2 extent guide sits at y 40, so a dragged bottom
        // stops 10 above this item.
        double g = this.gutter;
        if (g > 0.0d) {
            snaps.add(new ExtentGuide((byte) 0, (byte) 2, new Vector2(cx, top - g), left - m, right + m, smallKey, 0.95d, g));
            snaps.add(new ExtentGuide((byte) 0, (byte) 1, new Vector2(cx, bottom + g), left - m, right + m, smallKey, 0.95d, g));
            snaps.add(new ExtentGuide((byte) 1, (byte) 8, new Vector2(left - g, cy), top - m, bottom + m, key, 0.95d, g));
            snaps.add(new ExtentGuide((byte) 1, (byte) 4, new Vector2(right + g, cy), top - m, bottom + m, key, 0.95d, g));
        }
        // Tolerance guides go only into the second collection, which addGuides fills as
        // staticGuides.
        double t = this.tolerance;
        if (t >= 0.0d) {
            targets.add(new ExtentGuide((byte) 0, (byte) 2, new Vector2(cx, top - t), left - m, right + m, smallKey, 0.95d, t));
            targets.add(new ExtentGuide((byte) 0, (byte) 1, new Vector2(cx, bottom + t), left - m, right + m, smallKey, 0.95d, t));
            targets.add(new ExtentGuide((byte) 1, (byte) 8, new Vector2(left - t, cy), top - m, bottom + m, key, 0.95d, t));
            targets.add(new ExtentGuide((byte) 1, (byte) 4, new Vector2(right + t, cy), top - m, bottom + m, key, 0.95d, t));
        }
        // Center guides are the only ones shared by both collections, and they carry the highest
        // weight.
        PointGuide xc = new PointGuide((byte) 0, (byte) 16, new Vector2(cx, cy), smallKey, 1.0d);
        PointGuide yc = new PointGuide((byte) 1, (byte) 16, new Vector2(cx, cy), key, 1.0d);
        snaps.add(xc);
        snaps.add(yc);
        targets.add(xc);
        targets.add(yc);
        // Same-edge alignment (top to top, left to left and so on), weighted 0.5 and built without
        // a min/max span.
        snaps.add(new PointGuide((byte) 0, (byte) 1, new Vector2(cx, top), smallKey, 0.5d));
        snaps.add(new PointGuide((byte) 0, (byte) 2, new Vector2(cx, bottom), smallKey, 0.5d));
        snaps.add(new PointGuide((byte) 1, (byte) 4, new Vector2(left, cy), key, 0.5d));
        snaps.add(new PointGuide((byte) 1, (byte) 8, new Vector2(right, cy), key, 0.5d));
        if (GraphUtil.flags != 0) {
            Bounds.flag = !guard;
        }
    }

    /**
     * Walks the group's header tree and then its footer tree breadth first. Each leaf header gives
     * a horizontal segment guide through its center, spanning its width. Each leaf footer gives a
     * vertical segment guide through its center, spanning its height.
     */
    protected void addGroupGuides(EdgeRef node, GroupItem item, Collection snaps, Collection staticGuides) {
        boolean guard = Bounds.flag;
        Object key = Properties.tag(node, Boolean.TRUE);
        Object smallKey = Properties.tag(node, Boolean.FALSE);

        // One work list serves both walks; the header loop only ends when it is empty, so the
        // footer walk starts from a clean list.
        List lst = new ArrayList();
        lst.addAll(item.structure().headers());
        while (!lst.isEmpty()) {
            if (guard) {
                break;
            }
            GroupHeader header = (GroupHeader) lst.remove(0);
            // Inner headers are not used as guides; only their children are queued.
            if (header.children().isEmpty()) {
                Rectangle2D rect = header.bounds();
                snaps.add(new SegmentGuide((byte) 0, (byte) 16, new Vector2(rect.getX(), rect.getCenterY()), rect.getX(), rect.getMaxX(), smallKey, 0.9));
                continue;
            }
            lst.addAll(header.children());
        }

        lst.addAll(item.structure().footers());
        while (!lst.isEmpty()) {
            GroupFooter footer = (GroupFooter) lst.remove(0);
            if (footer.children().isEmpty()) {
                Rectangle2D rect = footer.bounds();
                // Footer guides are vertical and take the TRUE key, matching the key scheme in
                // addItemGuides.
                snaps.add(new SegmentGuide((byte) 1, (byte) 16, new Vector2(rect.getCenterX(), rect.getY()), rect.getY(), rect.getMaxY(), key, 0.9));
                if (!guard) {
                    continue;
                }
            }
            lst.addAll(footer.children());
            if (guard) {
                break;
            }
        }
    }

    /**
     * Fills both guide collections in a fixed order. Spacing runs last because it clips the guides
     * that the earlier steps produced.
     */
    protected void addGuides(Collection snaps, Collection staticGuides) {
        GraphData graph = canvas().graph();
        // Edge segment guides; indexItems is called with null, so no edge set is built for this
        // step.
        if (this.visible) {
            addEdgeGuides(snaps, staticGuides);
        }
        if (this.snapToEdges) {
            addVisibleGuides(snaps, staticGuides);
        }
        // Parallel and cross guides are limited to the canvas's visible rectangle.
        if (this.dragging || this.showGuides) {
            new ParallelGuides(this,graph,snaps, staticGuides).collect(graph, this.visibleItems, canvas().getVisibleRect().getBounds2D(), true);
            new CrossGuides(this,graph,snaps, staticGuides).collect(graph, this.visibleItems, canvas().getVisibleRect().getBounds2D(), false);
        }
        if (this.showSpacing) {
            addSpacingGuides(snaps, staticGuides);
        }
    }


    /**
     * Adds bounds guides for every snappable node in visibleItems.
     */
    private void addVisibleGuides(Collection snaps, Collection staticGuides) {
        boolean guard = Bounds.flag;
        GraphData data = canvas().graph();
        Iterator it = this.visibleItems.iterator();
        while (it.hasNext()) {
            EdgeRef node = (EdgeRef)it.next();
            if (!(isSnappable(data.nodeBounds(node)))) {
                continue;
            }
            addItem(node, snaps, staticGuides);
            if (guard) {
                break;
            }
        }
    }


    /**
     * Trims existing guides where node bounds cross them, so a guide does not run through the
     * items lying along it.
     */
    private void addSpacingGuides(Collection snaps, Collection staticGuides) {
        boolean guard = Bounds.flag;
        // Nothing to trim when no guides or no items exist.
        if (snaps.isEmpty() && staticGuides.isEmpty()) {
            return;
        }
        if (this.visibleItems.isEmpty()) {
            return;
        }
        GraphData data = canvas().graph();
        List xList = new ArrayList();
        List yList = new ArrayList();

        Iterator it = this.visibleItems.iterator();
        while (it.hasNext()) {
            EdgeRef ref = (EdgeRef) it.next();
            Bounds bounds = data.nodeBounds(ref);
            if (!(this.isSnappable(bounds))) {
                continue;
            }

            // xList holds each node's left edge as an opening bound and its right edge as a
            // closing bound, both with the node's vertical extent; yList does the same for its top
            // and bottom.
            xList.add(new SweepBound(bounds.x(), bounds.y(), bounds.y() + bounds.height(), true));
            xList.add(new SweepBound(bounds.x() + bounds.width(), bounds.y(), bounds.y() + bounds.height(), false));
            yList.add(new SweepBound(bounds.y(), bounds.x(), bounds.x() + bounds.width(), true));
            yList.add(new SweepBound(bounds.y() + bounds.height(), bounds.x(), bounds.x() + bounds.width(), false));

            if (guard) {
                break;
            }
        }

        // A set merges the two collections so that a guide held in both is swept once.
        Set set = new HashSet();
        set.addAll(snaps);
        set.addAll(staticGuides);
        // Every guide in either collection is cast to SegmentGuide by addSegments.
        addSegments(xList, yList, set);
        resolveOverlaps(xList);
        resolveOverlaps(yList);
    }

    /**
     * Sorts the mixed bounds and guide entries, then sweeps them in order. A guide entry without a
     * partner enters the active list, and its partner entry removes it. Each bound clips the
     * active guides found between the floor of its from value and the ceiling of its to value.
     */
    private void resolveOverlaps(List lst) {
        boolean guard = Bounds.flag;
        // Called with a null comparator, so the items supply their own ordering.
        Sorting.sort(lst, null);
        SweepList list = new SweepList(new SweepComparator(this));
        Iterator it = lst.iterator();
        while (it.hasNext()) {
            SweepItem item = (SweepItem) it.next();
            if (item instanceof SweepBound) {
                SweepBound bound = (SweepBound) item;
                SweepEntry start = new SweepEntry(null, 0, bound.from, 0, null);
                SweepEntry end = new SweepEntry(null, 0, bound.to, 0, null);
                // With no active guides there is nothing a bound could clip.
                if (list.size() == 0) {
                    continue;
                }
                // The walk runs from just after the floor of the start key up to, but not
                // including, the ceiling of the end key.
                SweepNode last = list.ceiling(end);
                SweepNode cursor = list.floor(start);
                if (cursor == null) {
                    cursor = list.first();
                    if (guard) {
                        cursor = cursor.next();
                    }
                } else {
                    cursor = cursor.next();
                }
                while (cursor != last) {
                    SweepEntry entry = (SweepEntry) cursor.value();
                    cursor = cursor.next();
                    // An opening bound that lies past the guide's coordinate caps the guide's max
                    // at the bound and drops it from the active list; setting the handle to null
                    // keeps the partner entry from removing it a second time.
                    if (bound.opening) {
                        if (!(bound.at > entry.coordinate)) {
                            continue;
                        }
                        entry.edge.clipMax(bound.at);
                        list.remove(entry.handle);
                        entry.handle = null;
                        continue;
                    }
                    // A closing bound raises the guide's min to the bound, but leaves the guide
                    // active.
                    if (bound.at < entry.coordinate) {
                        entry.edge.clipMin(bound.at);
                    }
                }
                continue;
            }
            SweepEntry entry = (SweepEntry) item;
            // The first entry of a guide has no partner; the second one points back to it.
            if (entry.partner == null) {
                entry.handle = list.add(entry);
                continue;
            }
            if (entry.partner.handle != null) {
                list.remove(entry.partner.handle);
                entry.partner.handle = null;
            }
        }
    }

    /**
     * Turns each guide into two sweep entries at its min and max, with the second linked to the
     * first. Horizontal guides (orientation 0) go to xList and all others to yList.
     */
    private void addSegments(List xList, List yList, Collection existing) {
        boolean guard = Bounds.flag;
        Iterator it = existing.iterator();
        while (it.hasNext()) {
            SegmentGuide sg
                    = (SegmentGuide)it.next();
            Vector2 pt = sg.anchor();
            if (sg.orientation() == 0) {
                SweepEntry first = new SweepEntry(sg, (sg.min()), pt.y, pt.x, null);
                xList.add(first);
                xList.add(new SweepEntry(sg, (sg.max()), pt.y, pt.x, first));
                if (!guard) {
                    continue;
                }
            }
            SweepEntry first = new SweepEntry(sg, (sg.min()), pt.x, pt.y, null);
            yList.add(first);
            yList.add(new SweepEntry(sg, (sg.max()), pt.x, pt.y, first));
            if (guard) {
                break;
            }
        }
    }


    /**
     * Adds guides for the axis-parallel segments of every edge in the graph, using the positions
     * moving bends and static ports have in the current drag.
     */
    private void addEdgeGuides(Collection snaps, Collection staticGuides) {
        boolean guard = Bounds.flag;
        GraphData data = canvas().graph();

        Map map = new HashMap(this.movingKeys.size());
        Map staticMap = new HashMap(this.staticItems.size());
        indexItems(map, staticMap, null);

        NodeCursor cursor = data.edges();

        while (cursor.ok()) {
            EdgeRenderer renderer = data.edgeRenderer(cursor.current());
            SnapEnd[] lst = buildPointSequence(renderer, map, staticMap);

            for (int i = 1; i < lst.length; i++) {
                SnapEnd end0 = lst[i - 1];
                SnapEnd end1 = lst[i];
                // A segment is treated as aligned on an axis only when both of its ends are
                // aligned on that axis.
                this.addGuideSegment(snaps, staticGuides, renderer, end0.point(), end1.point(), (end0.isAlignedX()) && (end1.isAlignedX()), (end0.isAlignedY()) && (end1.isAlignedY()));
            }
            cursor.next();
            if (guard) {
                return;
            }
        }
    }



    /**
     * A vertical segment with both ends X-aligned yields guides at its midpoint; otherwise a
     * horizontal segment with both ends Y-aligned does. addCandidateCheck can veto either case.
     * Extent ranges reach past the segment by margin: ends at y 100 and 200 with margin 40 span 60
     * to 240.
     */
    private void addGuideSegment(Collection snaps, Collection staticGuides, EdgeRenderer renderer, Vector2 pt1, Vector2 pt2, boolean xAligned, boolean yAligned) {
        Object key;
        Vector2 center;
        double min;
        double max;
        double tolerance = this.tolerance;
        double sdist = this.snapDistance;

        // A zero-length segment with both ends X-aligned takes this vertical branch, which
        // normally returns before the horizontal one is tried.
        if (pt1.x == pt2.x && xAligned) {
            if (!addCandidateCheck(renderer, pt1, pt2)) {
                return;
            }

            key = Properties.tag(renderer.edge(), Boolean.TRUE);

            center = new Vector2(pt1.x, (pt2.y + pt1.y) * .5);
            min = Math.min(pt1.y, pt2.y) - this.margin;
            max = Math.max(pt1.y, pt2.y) + this.margin;
            // Low-weight guides (0.2) with sides 4 and 8, so either vertical edge of a dragged
            // item can align with the segment.
            staticGuides.add(new PointGuide((byte) 1, (byte) 4, center, key, 0.2));
            staticGuides.add(new PointGuide((byte) 1, (byte) 8, center, key, 0.2));

            // Tolerance guides go into snaps, while snapDistance guides go into staticGuides.
            if (tolerance > 0.0d) {
                snaps.add(new ExtentGuide((byte) 1, (byte) 4, new Vector2(center.x + tolerance, center.y), min, max, key, 0.4, tolerance));
                snaps.add(new ExtentGuide((byte) 1, (byte) 8, new Vector2(center.x - tolerance, center.y), min, max, key, 0.4, tolerance));
            }

            if (!(sdist > 0.0)) {
                return;
            }

            staticGuides.add(new ExtentGuide((byte) 1, (byte) 4, new Vector2(center.x + sdist, center.y), min, max, key, 0.4, sdist));
            staticGuides.add(new ExtentGuide((byte) 1, (byte) 8, new Vector2(center.x - sdist, center.y), min, max, key, 0.4, sdist));
            if (!Bounds.flag) {
                return;
            }
        }

        if (pt1.y == pt2.y && yAligned && addCandidateCheck(renderer, pt1, pt2)) {
            key = Properties.tag(renderer.edge(), Boolean.FALSE);

            center = new Vector2((pt1.x + pt2.x) * .5, pt2.y);
            min = Math.min(pt1.x, pt2.x) - this.margin;
            max = Math.max(pt1.x, pt2.x) + this.margin;

            staticGuides.add(new PointGuide((byte) 0, (byte) 1, center, key, 0.2));
            staticGuides.add(new PointGuide((byte) 0, (byte) 2, center, key, 0.2));

            if (tolerance > 0.0d) {
                snaps.add(new ExtentGuide((byte) 0, (byte) 1, new Vector2(center.x, center.y + tolerance), min, max, key, 0.4, tolerance));
                snaps.add(new ExtentGuide((byte) 0, (byte) 2, new Vector2(center.x, center.y - tolerance), min, max, key, 0.4, tolerance));
            }

            if (sdist > 0.0d) {
                staticGuides.add(new ExtentGuide((byte) 0, (byte) 1, new Vector2(center.x, center.y + sdist), min, max, key, 0.4, sdist));
                staticGuides.add(new ExtentGuide((byte) 0, (byte) 2, new Vector2(center.x, center.y - sdist), min, max, key, 0.4, sdist));
            }

        }
    }

    /**
     * Returns the adjusted point for the current pointer position. The snap radius is
     * stepSizeScale() divided by zoom, so a scale of 10 at zoom 2 gives 5 model units. Candidates
     * come from the sweeps, spacing pairs, shifted selection bounds, moving anchors and point
     * snaps, and resolveSnap chooses among them.
     */
    public Vector2 snap(Vector2 point) {
        if (!this.initialized) {
            return point;
        }
        List candidates = new ArrayList();
        double distance = stepSizeScale() / canvas().getZoom();
        addSweepCandidates(distance, this.horizontalSweep, point.x, candidates, true);
        addSweepCandidates(distance, this.verticalSweep, point.y, candidates, false);
        // Drag offset since begin(); every moving shape is tested at its stored position plus this
        // offset.
        double dx = point.x - origin().x;
        double dy = point.y - origin().y;
        // Each pair is tested against every static guide and every additional guide, so the cost
        // grows with pairs times guides.
        Iterator it = this.guidePairs.iterator();
        while (it.hasNext()) {
            SnapPair pair
                    = (SnapPair)it.next();
            Iterator it0 = this.staticGuides.iterator();
            while (it0.hasNext()) {
                SegmentGuide guide
                        = (SegmentGuide)it0.next();
                addPairCandidate(pair, dx, dy, distance, candidates, guide);
            }
            if (!additionalGuides().isEmpty()) {
                it0 = additionalGuides().iterator();
                while (it0.hasNext()) {
                    SegmentGuide guide = (SegmentGuide) it0.next();
                    addPairCandidate(pair, dx, dy, distance, candidates, guide);
                }
            }
        }

        it = this.selection.iterator();
        while (it.hasNext()) {
            EdgeRef ref = (EdgeRef) it.next();
            // Uses the bounds captured at begin; a selected node without an entry gets no bounds
            // candidates.
            Rectangle2D.Double obounds = (Rectangle2D.Double) this.bounds.get(ref);
            if (obounds == null) {
                continue;
            }
            double left = obounds.getX() + dx;
            double right = left + obounds.getWidth();
            double top = obounds.getY() + dy;
            double bottom = top + obounds.getHeight();

            // Current bounds, passed so that clipped guides can be trimmed to the node.
            NodeBounds snapshot = new NodeBounds(canvas().graph().nodeBounds(ref));

            for (int i = 0; i < this.extraGuides.size(); i++) {
                addSnapCandidate((SegmentGuide) this.extraGuides.get(i), snapshot, point, left, top, right, bottom, distance, candidates);
            }
            if (!additionalGuides().isEmpty()) {
                Iterator it1 = additionalGuides().iterator();
                while (it1.hasNext()) {
                    SegmentGuide sg = (SegmentGuide) it1.next();
                    addSnapCandidate(sg, snapshot, point, left, top, right, bottom, distance, candidates);
                }
            }
        }

        if (this.includeOthers) {
            it = this.movingItems.iterator();
            while (it.hasNext()) {
                SnapEnd src = (SnapEnd) it.next();
                Vector2 labelPoint = src.point();
                boolean keepX = src.isAlignedX();
                // An aligned coordinate stays where it is; an unaligned one moves with the drag.
                double x = keepX ? labelPoint.x : labelPoint.x + dx;
                boolean keepY = src.isAlignedY();
                double y = keepY ? labelPoint.y : labelPoint.y + dy;
                for (int i = 0; i < this.staticGuides.size(); i++) {
                    addCandidate((SegmentGuide) this.staticGuides.get(i), point, keepX, keepY, x, y, candidates);
                }
                if (!additionalGuides().isEmpty()) {
                    Iterator iterator = additionalGuides().iterator();
                    while (iterator.hasNext()) {
                        SegmentGuide guide
                                = (SegmentGuide)iterator.next();
                        addCandidate(guide, point, keepX, keepY, x, y, candidates);
                    }
                }
            }
        }

        // Only the axis with the smaller drag offset gets a point snap, and only if that offset is
        // within the radius: with dx 3, dy 20 and radius 5 a vertical snap is added.
        if (this.snapToPoints) {
            if (Math.abs(dx) < Math.abs(dy) && (Math.abs(dx) < distance)) {
                candidates.add(new VerticalSnap(this, SNAP_RADIUS, new VerticalSnapPoint(this, point)));
            } else if (Math.abs(dy) < distance) {
                candidates.add(new HorizontalSnap(this, SNAP_RADIUS, new HorizontalSnapPoint(this, point)));
            }
        }


        return resolveSnap(candidates, point);
    }

    private void addCandidate(SegmentGuide guide, Vector2 point, boolean keepX, boolean keepY, double x, double y, List candidates) {
        // Horizontal guide: applies only when y is not fixed and x lies within the guide's span.
        // The fixed 5-unit threshold and weight 0.1 do not depend on zoom.
        if (guide.orientation() == 0) {
            if (keepY || !((guide.min()) <= x) || !((guide.max()) >= x)) {
                return;
            }
            double offset = (guide.anchor().y) - y;
            if (!(Math.abs(offset) < 5.0)) {
                return;
            }
            candidates.add(SnapResult.of(0.1, guide, false, point.y + offset));
            if (!Bounds.flag) {
                return;
            }
        }
        // Vertical guide, mirrored: x must be free and y must lie within the guide's span.
        if (!keepX && (guide.min()) <= y && (guide.max()) >= y) {
            double offset = (guide.anchor().x) - x;
            if (Math.abs(offset) < 5.0) {
                candidates.add(SnapResult.of(0.1, guide, true, point.x + offset));
            }
        }
    }

    // side 1 snaps the top, 2 the bottom, 4 the left, 8 the right edge and 16 the center
    private void addSnapCandidate(SegmentGuide guide, final Rectangle2D snapshot, Vector2 point, double left, double top, double right, double bottom, double snap, List candidates) {
        boolean guard = Bounds.flag;
        double offset;
        double distance;
        double weight;
        Candidate cand;
        // The guide's side picks the edge of the shifted rectangle being tested; the rectangle's
        // extent along the guide must overlap the guide's min to max range strictly.
        switch (guide.side()) {
            // A center guide with orientation 1 matches the rectangle's center x; otherwise it
            // matches the center y.
            case 16:
                if (guide.orientation() == 1) {
                    if (!(top < guide.max()) || !(bottom > guide.min())) {
                        return;
                    }
                    offset = ((guide.anchor().x) - ((left + right) * .5));
                    distance = Math.abs(offset);
                    if (!(distance < snap)) {
                        return;
                    }
                    // Closer hits weigh more: with radius 5, offset 2 and guide weight 0.9 the
                    // candidate weighs 2.7.
                    weight = (snap - distance);
                    // Clipped guides are trimmed to the node's current bounds before they are
                    // reported.
                    cand = (guide instanceof ClippedGuide) ? ((ClippedGuide) guide).clip(snapshot) : guide;
                    candidates.add(SnapResult.forCandidate(weight * guide.weight(), cand, true, point.x + offset, guide.tag()));
                    if (!guard) {
                        return;
                    }
                }
                if (!(left < guide.max()) || !(right > guide.min())) {
                    return;
                }
                offset = (guide.anchor().y) - ((top + bottom) * .5);
                distance = Math.abs(offset);
                if (!(distance < snap)) {
                    return;
                }
                weight = (snap - distance);
                cand = (guide instanceof ClippedGuide) ? ((ClippedGuide) guide).clip(snapshot) : guide;
                candidates.add(SnapResult.forCandidate(weight * guide.weight(), cand, false, point.y + offset, guide.tag()));
                if (!guard) {
                    return;
                }
            case 1:
                if (!(left < guide.max()) || !(right > guide.min())) {
                    return;
                }
                offset = (guide.anchor().y) - top;
                distance = Math.abs(offset);
                if (!(distance < snap)) {
                    return;
                }
                weight = (snap - distance);
                cand = (guide instanceof ClippedGuide) ? ((ClippedGuide) guide).clip(snapshot) : guide;
                candidates.add(SnapResult.forCandidate(weight * guide.weight(), cand, false, point.y + offset, guide.tag()));
                if (!guard) {
                    return;
                }
            case 8:
                if (!(top < guide.max()) || !(bottom > guide.min())) {
                    return;
                }
                offset = (guide.anchor().x) - right;
                distance = Math.abs(offset);
                if (!(distance < snap)) {
                    return;
                }
                weight = (snap - distance);
                cand = (guide instanceof ClippedGuide) ? ((ClippedGuide) guide).clip(snapshot) : guide;
                candidates.add(SnapResult.forCandidate(weight * guide.weight(), cand, true, point.x + offset, guide.tag()));
                if (!guard) {
                    return;
                }
            case 2:
                if (!(left < guide.max()) || !(right > guide.min())) {
                    return;
                }
                offset = (guide.anchor().y) - bottom;
                distance = Math.abs(offset);
                if (!(distance < snap)) {
                    return;
                }
                weight = (snap - distance);
                cand = (guide instanceof ClippedGuide) ? ((ClippedGuide) guide).clip(snapshot) : guide;
                candidates.add(SnapResult.forCandidate(weight * guide.weight(), cand, false, point.y + offset, guide.tag()));
                if (!guard) {
                    return;
                }
            case 4:
                if ((top < guide.max()) && (bottom > guide.min())) {
                    offset = (guide.anchor().x) - left;
                    distance = Math.abs(offset);
                    if (distance < snap) {
                        weight = (snap - distance);
                        cand = (guide instanceof ClippedGuide) ? ((ClippedGuide) guide).clip(snapshot) : guide;
                        candidates.add(SnapResult.forCandidate(weight * guide.weight(), cand, true, point.x + offset, guide.tag()));
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Keeps only real results from the pair's own test against this guide.
     */
    private void addPairCandidate(SnapPair pair, double dx, double dy, double distance, List candidates, SegmentGuide guide) {
        SnapResult result = pair.candidate(guide, origin(), dx, dy, distance);
        if (result != SnapResult.NONE) {
            candidates.add(result);
        }
    }

    /**
     * Finds the sweep key nearest the value from the floor entry and its successor. A missing
     * neighbour counts as infinitely far, and on a tie the floor entry wins. Example: keys 70 and
     * 80, value 74, radius 5: before is 4 away and after is 6, so 70 is chosen.
     */
    private void addSweepCandidates(double distance, SweepList sweepList, double value, List candidates, boolean alignX) {
        boolean guard = Bounds.flag;

        if (sweepList.size() == 0) {
            return;
        }

        SweepNode node, after;
        double distanceBefore, distanceAfter;

        // A probe event carrying only the value is enough to search the sorted list.
        node = sweepList.floor(new SweepEvent(value, null, null));
        after = node != null ? node.next() : sweepList.first();
        double beforeBound = (node != null) ? ((SweepEvent) node.value()).key : Double.POSITIVE_INFINITY;
        double afterBound = (after != null) ? ((SweepEvent) after.value()).key : Double.POSITIVE_INFINITY;
        distanceBefore = beforeBound - value;
        distanceAfter = afterBound - value;
        SweepEvent closest;
        // The after entry wins only when it is strictly closer; otherwise the floor entry is used.
        if (Math.abs(distanceBefore) < distance) {
            if (Math.abs(distanceAfter) < Math.abs(distanceBefore)) {
                closest = (SweepEvent) after.value();
            } else {
                closest = (SweepEvent) node.value();
            }
        } else if (Math.abs(distanceAfter) < distance) {
            closest = (SweepEvent) after.value();
        } else {
            closest = null;
        }

        if (closest != null) {
            // every event sharing the closest key, on both sides of the value
            while (after != null && (((SweepEvent) after.value()).key == closest.key)) {
                candidates.add(((SweepEvent) after.value()).toSnap(alignX));
                after = after.next();
            }
            while (node != null && (((SweepEvent) node.value()).key == closest.key)) {
                candidates.add(((SweepEvent) node.value()).toSnap(alignX));
                node = node.prev();
                if (guard) {
                    return;
                }
            }
        }
    }

    /**
     * Only nodes that pass isSnappable get bounds guides.
     */
    protected void addItem(EdgeRef node, Collection snaps, Collection staticGuides) {
        Bounds bounds = canvas().graph().nodeBounds(node);
        if (isSnappable(bounds)) {
            addItemGuides(node, bounds, snaps, staticGuides);
        }
    }

    /**
     * Static accessors that read a tool's margin, showGuides and dragging fields for other code in
     * this package.
     */
    static double marginOf(SnapTool x) {
        return x.margin;
    }

    static boolean showGuidesOf(SnapTool x) {
        return x.showGuides;
    }

    static boolean draggingOf(SnapTool x) {
        return x.dragging;
    }
}
