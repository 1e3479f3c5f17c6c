package app.table;

import app.geom.Vector2;
import java.util.Collections;
import java.util.List;

/**
 * A snap offer for one axis: the mouse x (alignX) or y becomes value. Per axis the offer with the
 * highest weight wins.
 */
public class SnapResult {
    /** No offer; compared by identity. */
    public static final SnapResult NONE = new SnapResult(0.0, null, false, 0.0, null);
    final double weight;
    final Candidate candidate;
    final boolean alignX;
    final double value;
    final Object tag;

    protected SnapResult(double weight, Candidate candidate, boolean alignX, double value, Object tag) {
        this.weight = weight;
        this.candidate = candidate;
        this.alignX = alignX;
        this.value = value;
        this.tag = tag;
    }

    public static SnapResult of(double weight, SegmentGuide guide, boolean alignX, double value) {
        return new SnapResult(weight, guide, alignX, value, guide.tag());
    }

    public static SnapResult forCandidate(double weight, Candidate candidate, boolean alignX, double value, Object tag) {
        return new SnapResult(weight, candidate, alignX, value, tag);
    }

    /**
     * The offers this result makes at the mouse point. A fixed offer makes only itself; results
     * registered for a whole session override this.
     */
    protected List evaluate(Vector2 point) {
        return Collections.singletonList(this);
    }
}
