package app.table;

import java.util.Collection;

/**
 * Centring guides while dragging: the dragged box's centre may land in the middle of the gap
 * between two visible nodes side by side. Like the node centres, they serve both the dragged
 * boxes and the static targets.
 */
public class CrossGuides extends ParallelGuides {
    public CrossGuides(SnapTool tool, GraphData graph, Collection snaps, Collection staticGuides) {
        super(tool, graph, snaps, staticGuides);
    }

    boolean enabled() {
        return SnapTool.draggingOf(this.tool);
    }

    void addGap(byte orientation, double lo, double gapStart, double gapEnd, double hi, double min, double max, Object tag, boolean clipped) {
        SegmentGuide centre = guide(orientation, (byte) 16, (gapStart + gapEnd) * .5, min, max, tag, clipped);
        this.snaps.add(centre);
        this.staticGuides.add(centre);
    }
}
