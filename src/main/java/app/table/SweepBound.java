package app.table;

/**
 * A node side met by the spacing sweep at at; the node spans from..to on the other axis.
 */
public class SweepBound extends SweepItem {
    final double at;
    final double from;
    final double to;
    final boolean opening;

    public SweepBound(double at, double from, double to, boolean opening) {
        super(at);
        this.at = at;
        this.from = from;
        this.to = to;
        this.opening = opening;
    }
}
