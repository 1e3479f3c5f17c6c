/*
 * Linearly blends between a fixed start and end value by a weight t set from outside, starting at
 * the start value.
 */
package app.table;

final class LerpValue implements Interpolator {
    private double t = 0;

    private final double start;
    private final double end;

    public LerpValue(double start, double end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void setT(double t) {
        this.t = t;
    }

    @Override
    public double getValue() {
        // Start 10, end 20 and t 0.3 give 0.7 * 10 + 0.3 * 20 = 13.
        return (1 - t) * start + t * end;
    }

    @Override
    public double currentValue() {
        return (1 - t) * start + t * end;
    }
}
