package app.table;

import app.util.SweepNode;

/**
 * One end of a guide in the spacing sweep, at pos. level is the guide's line on the other axis
 * (the active set is ordered by it) and coordinate its anchor along the sweep axis. The closing
 * entry points to the opening one as partner; handle is the opening entry's place in the active set.
 */
public class SweepEntry extends SweepItem {
    final SegmentGuide edge;
    final double level;
    final double coordinate;
    final SweepEntry partner;
    SweepNode handle;

    public SweepEntry(SegmentGuide edge, double pos, double level, double coordinate, SweepEntry partner) {
        super(pos);
        this.edge = edge;
        this.level = level;
        this.coordinate = coordinate;
        this.partner = partner;
    }
}
