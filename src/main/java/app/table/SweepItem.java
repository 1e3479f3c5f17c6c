package app.table;

/**
 * An item of a spacing sweep, ordered by its position along the sweep axis.
 */
public abstract class SweepItem implements Comparable {
    final double pos;

    SweepItem(double pos) {
        this.pos = pos;
    }

    public int compareTo(Object o) {
        return Double.compare(this.pos, ((SweepItem) o).pos);
    }
}
