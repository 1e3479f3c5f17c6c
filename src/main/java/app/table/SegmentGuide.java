package app.table;

import app.geom.Vector2;

/**
 * A guide line through anchor: orientation 0 is the line y = anchor.y (it snaps y), 1 the line
 * x = anchor.x (it snaps x). It applies where the dragged box overlaps [min, max] along the line.
 * side names the part of the moving box it snaps: 1 top, 2 bottom, 4 left, 8 right, 16 centre.
 */
public class SegmentGuide implements Candidate {
    private final byte orientation;
    private final byte side;
    private final Vector2 anchor;
    private double min;
    private double max;
    private final Object tag;
    private final double weight;

    public SegmentGuide(byte orientation, byte side, Vector2 anchor, double min, double max, Object tag, double weight) {
        this.orientation = orientation;
        this.side = side;
        this.anchor = anchor;
        this.min = min;
        this.max = max;
        this.tag = tag;
        this.weight = weight;
    }

    public byte orientation() {
        return this.orientation;
    }

    public byte side() {
        return this.side;
    }

    public Vector2 anchor() {
        return this.anchor;
    }

    public double min() {
        return this.min;
    }

    public double max() {
        return this.max;
    }

    public Object tag() {
        return this.tag;
    }

    public double weight() {
        return this.weight;
    }

    public void clipMin(double min) {
        this.min = Math.max(this.min, min);
    }

    public void clipMax(double max) {
        this.max = Math.min(this.max, max);
    }
}
