package app.table;

import app.geom.Vector2;

/**
 * An axis-parallel edge segment that moves rigidly with the drag. A vertical pair (both ends
 * follow the drag in x) snaps x onto vertical guides; otherwise the pair is horizontal and snaps
 * y onto horizontal guides.
 */
public class SnapPair {
    private final SnapEnd first;
    private final SnapEnd second;

    public SnapPair(SnapEnd first, SnapEnd second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Offers the mouse value that puts the segment on the guide, when it lies within distance and
     * the moved segment overlaps the guide's span; NONE otherwise.
     */
    public SnapResult candidate(SegmentGuide guide, Vector2 origin, double dx, double dy, double distance) {
        Vector2 a = this.first.point();
        Vector2 b = this.second.point();
        boolean vertical = a.x == b.x && !this.first.isAlignedX() && !this.second.isAlignedX();
        if (guide.orientation() != (vertical ? 1 : 0)) {
            return SnapResult.NONE;
        }
        double offset;
        double from;
        double to;
        if (vertical) {
            offset = guide.anchor().x - (a.x + dx);
            from = this.first.isAlignedY() ? a.y : a.y + dy;
            to = this.second.isAlignedY() ? b.y : b.y + dy;
        } else {
            offset = guide.anchor().y - (a.y + dy);
            from = this.first.isAlignedX() ? a.x : a.x + dx;
            to = this.second.isAlignedX() ? b.x : b.x + dx;
        }
        if (!(Math.abs(offset) < distance) || Math.max(from, to) < guide.min() || Math.min(from, to) > guide.max()) {
            return SnapResult.NONE;
        }
        double value = (vertical ? origin.x + dx : origin.y + dy) + offset;
        return SnapResult.of((distance - Math.abs(offset)) * guide.weight(), guide, vertical, value);
    }
}
