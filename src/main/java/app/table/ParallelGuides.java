package app.table;

import app.geom.Vector2;
import app.graph.EdgeRef;
import app.util.Properties;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Equal-spacing guides while the tool shows guides: for two visible nodes A and B side by side,
 * overlapping on the other axis, with a gap g between them, the dragged box may land g beyond B
 * (its left or top side) or g before A (its right or bottom side). The guides span the overlap
 * plus the tool's margin.
 */
public class ParallelGuides {
    private static final double WEIGHT = 0.8;
    final SnapTool tool;
    final Collection snaps;
    final Collection staticGuides;

    public ParallelGuides(SnapTool tool, GraphData graph, Collection snaps, Collection staticGuides) {
        this.tool = tool;
        this.snaps = snaps;
        this.staticGuides = staticGuides;
    }

    boolean enabled() {
        return SnapTool.showGuidesOf(this.tool);
    }

    /**
     * Looks at the snappable nodes that meet visibleRect. Clipped guides are reported narrowed to
     * the dragged node.
     */
    public void collect(GraphData graph, Set nodes, Rectangle2D visibleRect, boolean clipped) {
        if (!enabled()) {
            return;
        }
        List refs = new ArrayList();
        List boxes = new ArrayList();
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            EdgeRef ref = (EdgeRef) it.next();
            Bounds bounds = graph.nodeBounds(ref);
            if (this.tool.isSnappable(bounds) && visibleRect.intersects(bounds.x(), bounds.y(), bounds.width(), bounds.height())) {
                refs.add(ref);
                boxes.add(new NodeBounds(bounds));
            }
        }
        double m = SnapTool.marginOf(this.tool);
        for (int i = 0; i < boxes.size(); i++) {
            Rectangle2D a = (Rectangle2D) boxes.get(i);
            for (int j = 0; j < boxes.size(); j++) {
                Rectangle2D b = (Rectangle2D) boxes.get(j);
                Object tag = Properties.tag(refs.get(i), refs.get(j));
                if (a.getMaxX() < b.getMinX() && a.getMinY() < b.getMaxY() && b.getMinY() < a.getMaxY()) {
                    addGap((byte) 1, a.getMinX(), a.getMaxX(), b.getMinX(), b.getMaxX(),
                            Math.max(a.getMinY(), b.getMinY()) - m, Math.min(a.getMaxY(), b.getMaxY()) + m, tag, clipped);
                }
                if (a.getMaxY() < b.getMinY() && a.getMinX() < b.getMaxX() && b.getMinX() < a.getMaxX()) {
                    addGap((byte) 0, a.getMinY(), a.getMaxY(), b.getMinY(), b.getMaxY(),
                            Math.max(a.getMinX(), b.getMinX()) - m, Math.min(a.getMaxX(), b.getMaxX()) + m, tag, clipped);
                }
            }
        }
    }

    /** A lies before B on the guides' axis: lo..gapStart is A, gapEnd..hi is B. */
    void addGap(byte orientation, double lo, double gapStart, double gapEnd, double hi, double min, double max, Object tag, boolean clipped) {
        double gap = gapEnd - gapStart;
        this.snaps.add(guide(orientation, (byte) (orientation == 1 ? 4 : 1), hi + gap, min, max, tag, clipped));
        this.snaps.add(guide(orientation, (byte) (orientation == 1 ? 8 : 2), lo - gap, min, max, tag, clipped));
    }

    SegmentGuide guide(byte orientation, byte side, double at, double min, double max, Object tag, boolean clipped) {
        double mid = (min + max) * .5;
        Vector2 anchor = orientation == 1 ? new Vector2(at, mid) : new Vector2(mid, at);
        return clipped
                ? new ClippedGuide(orientation, side, anchor, min, max, tag, WEIGHT)
                : new SegmentGuide(orientation, side, anchor, min, max, tag, WEIGHT);
    }
}
