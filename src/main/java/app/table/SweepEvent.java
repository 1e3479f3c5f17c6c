package app.table;

import app.geom.Vector2;

/**
 * An edge-straightening event: at the mouse coordinate key the moving end lines up with the
 * fixed end. Events sort by key.
 */
public class SweepEvent implements Comparable {
    final double key;
    private final SnapEnd fixed;
    private final SnapEnd mover;

    public SweepEvent(double key, SnapEnd fixed, SnapEnd mover) {
        this.key = key;
        this.fixed = fixed;
        this.mover = mover;
    }

    public int compareTo(Object o) {
        return Double.compare(this.key, ((SweepEvent) o).key);
    }

    /** Snaps the mouse x (alignX) or y to key; the guide is the line between the two ends. */
    public SnapResult toSnap(boolean alignX) {
        Vector2 p = this.fixed.point();
        Vector2 q = this.mover.point();
        SegmentGuide guide = alignX
                ? new SegmentGuide((byte) 1, (byte) 16, p, Math.min(p.y, q.y), Math.max(p.y, q.y), this, 1.0)
                : new SegmentGuide((byte) 0, (byte) 16, p, Math.min(p.x, q.x), Math.max(p.x, q.x), this, 1.0);
        return SnapResult.of(1.0, guide, alignX, this.key);
    }
}
