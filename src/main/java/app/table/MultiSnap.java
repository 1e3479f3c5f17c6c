package app.table;

import app.geom.Vector2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The grid snap of a stretching drag. Moved by the drag, each source puts its centre or a side
 * on the nearest multiple of step, on its free axes. Per axis the nearest such offer within half
 * a step is made, weighted like a guide: weight times (half step - offset).
 */
public class MultiSnap extends SnapResult {
    private final double step;
    private final Vector2 mouseStart;
    private final List sources;

    public MultiSnap(double weight, Canvas canvas, double step, Vector2 mouseStart, List sources) {
        super(weight, null, false, 0.0, null);
        this.step = step;
        this.mouseStart = mouseStart;
        this.sources = sources;
    }

    protected List evaluate(Vector2 point) {
        double dx = point.x - this.mouseStart.x;
        double dy = point.y - this.mouseStart.y;
        double offX = Double.POSITIVE_INFINITY;
        double offY = Double.POSITIVE_INFINITY;
        Iterator it = this.sources.iterator();
        while (it.hasNext()) {
            SnapSource source = (SnapSource) it.next();
            if (!source.fixedX) {
                offX = nearest(offX, source.center.x + dx, source.width);
            }
            if (!source.fixedY) {
                offY = nearest(offY, source.center.y + dy, source.height);
            }
        }
        List offers = new ArrayList(2);
        offer(offers, offX, true, point.x);
        offer(offers, offY, false, point.y);
        return offers;
    }

    private double nearest(double best, double center, double size) {
        for (int k = -1; k <= 1; k++) {
            double v = center + k * size * .5;
            double offset = Math.rint(v / this.step) * this.step - v;
            if (Math.abs(offset) < Math.abs(best)) {
                best = offset;
            }
        }
        return best;
    }

    private void offer(List offers, double offset, boolean alignX, double value) {
        double range = this.step * .5;
        if (Math.abs(offset) < range) {
            offers.add(new SnapResult(this.weight * (range - Math.abs(offset)), null, alignX, value + offset, null));
        }
    }
}
