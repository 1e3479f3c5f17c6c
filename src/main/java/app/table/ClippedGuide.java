package app.table;

import app.geom.Vector2;
import java.awt.geom.Rectangle2D;

/**
 * A guide that is reported narrowed to the dragged node's box.
 */
public class ClippedGuide extends SegmentGuide {
    public ClippedGuide(byte orientation, byte side, Vector2 anchor, double min, double max, Object tag, double weight) {
        super(orientation, side, anchor, min, max, tag, weight);
    }

    /** A copy whose span lies within the box along the guide's line. */
    public Candidate clip(Rectangle2D box) {
        ClippedGuide copy = new ClippedGuide(orientation(), side(), anchor(), min(), max(), tag(), weight());
        copy.clipMin(orientation() == 0 ? box.getMinX() : box.getMinY());
        copy.clipMax(orientation() == 0 ? box.getMaxX() : box.getMaxY());
        return copy;
    }
}
