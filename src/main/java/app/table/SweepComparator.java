package app.table;

import java.util.Comparator;

/**
 * Orders the active guides of a spacing sweep by their level.
 */
public class SweepComparator implements Comparator {
    private final SnapTool tool;

    public SweepComparator(SnapTool tool) {
        this.tool = tool;
    }

    public int compare(Object a, Object b) {
        return Double.compare(((SweepEntry) a).level, ((SweepEntry) b).level);
    }
}
