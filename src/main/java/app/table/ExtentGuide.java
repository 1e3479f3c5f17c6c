package app.table;

import app.geom.Vector2;

/**
 * A guide kept at a distance (extent) from an item's side: gutter, tolerance or snap distance.
 */
public class ExtentGuide extends SegmentGuide {
    private final double extent;

    public ExtentGuide(byte orientation, byte side, Vector2 anchor, double min, double max, Object tag, double weight, double extent) {
        super(orientation, side, anchor, min, max, tag, weight);
        this.extent = extent;
    }
}
