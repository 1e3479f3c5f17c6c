package app.table;

import app.geom.Vector2;
import app.graph.PortCursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The base of snapping tools: the canvas, the drag origin, results registered for a whole drag
 * session and guides added from outside, and the choice of the best offer per axis.
 */
public class BaseTool {
    private static final double SCALE = 10.0d;
    private final Canvas canvas;
    private final List results = new ArrayList();
    private final List guides = new ArrayList();
    private Vector2 origin;

    public BaseTool(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas canvas() {
        return this.canvas;
    }

    /** Starts a session: drops the results of the last one. */
    protected void prepare() {
        this.results.clear();
    }

    public void reset() {
        this.results.clear();
        this.origin = null;
    }

    public void setOrigin(Vector2 origin) {
        this.origin = origin;
    }

    public Vector2 origin() {
        return this.origin;
    }

    /** Adds every node of the canvas's graph that is not in selection. */
    protected void collectUnselected(Collection selection, Set out) {
        PortCursor cursor = this.canvas.graph().portCursor();
        while (cursor.ok()) {
            if (!selection.contains(cursor.current())) {
                out.add(cursor.current());
            }
            cursor.next();
        }
    }

    /** Registers a result that makes its offers at every snap of the session. */
    protected void addSnapResult(SnapResult result) {
        this.results.add(result);
    }

    /** A node gives guides only with a box of finite, positive size. */
    protected boolean isSnappable(Bounds bounds) {
        return bounds != null && bounds.width() > 0 && bounds.height() > 0
                && bounds.width() < Double.POSITIVE_INFINITY && bounds.height() < Double.POSITIVE_INFINITY;
    }

    /** An edge segment gives guides only where it meets the visible part of the canvas. */
    protected boolean addCandidateCheck(EdgeRenderer renderer, Vector2 p1, Vector2 p2) {
        return this.canvas.getVisibleRect().intersectsLine(p1.x, p1.y, p2.x, p2.y);
    }

    /** Guides added from outside the tool (SegmentGuides); the list is live. */
    public Collection additionalGuides() {
        return this.guides;
    }

    /** The snap range in screen pixels. */
    protected double stepSizeScale() {
        return SCALE;
    }

    /**
     * Adds the registered results' offers at point to candidates and moves point on each axis to
     * the offer of the highest positive weight; the first of equal offers wins.
     */
    protected Vector2 resolveSnap(List candidates, Vector2 point) {
        List offers = new ArrayList(candidates);
        Iterator it = this.results.iterator();
        while (it.hasNext()) {
            offers.addAll(((SnapResult) it.next()).evaluate(point));
        }
        SnapResult bestX = null;
        SnapResult bestY = null;
        it = offers.iterator();
        while (it.hasNext()) {
            SnapResult offer = (SnapResult) it.next();
            if (offer.alignX) {
                if (offer.weight > (bestX != null ? bestX.weight : 0.0d)) {
                    bestX = offer;
                }
            } else if (offer.weight > (bestY != null ? bestY.weight : 0.0d)) {
                bestY = offer;
            }
        }
        if (bestX == null && bestY == null) {
            return point;
        }
        return new Vector2(bestX != null ? bestX.value : point.x, bestY != null ? bestY.value : point.y);
    }
}
