package app.table;

import app.geom.Vector2;

/**
 * A guide through one point of an item. Without a span it reaches along the whole line, so
 * same-side and centre alignment hold at any distance until other nodes clip it.
 */
public class PointGuide extends SegmentGuide {
    public PointGuide(byte orientation, byte side, Vector2 anchor, double min, double max, Object tag, double weight) {
        super(orientation, side, anchor, min, max, tag, weight);
    }

    public PointGuide(byte orientation, byte side, Vector2 anchor, Object tag, double weight) {
        this(orientation, side, anchor, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, tag, weight);
    }
}
