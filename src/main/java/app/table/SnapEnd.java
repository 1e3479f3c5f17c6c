package app.table;

import app.geom.Vector2;

/**
 * One end of an edge segment during a drag. Flag bit 1 set means the point follows the drag in
 * x, bit 2 the same in y; an end is aligned on an axis when it stays fixed there.
 */
public abstract class SnapEnd {
    private final Vector2 point;
    private final byte flags;

    protected SnapEnd(Vector2 point, byte flags) {
        this.point = point;
        this.flags = flags;
    }

    public Vector2 point() {
        return this.point;
    }

    public boolean isAlignedX() {
        return (this.flags & 1) == 0;
    }

    public boolean isAlignedY() {
        return (this.flags & 2) == 0;
    }
}
