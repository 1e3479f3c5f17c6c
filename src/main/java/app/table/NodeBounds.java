package app.table;

import java.awt.geom.Rectangle2D;

/**
 * A snapshot of a node realizer's box.
 */
public class NodeBounds extends Rectangle2D.Double {
    public NodeBounds(Bounds bounds) {
        super(bounds.x(), bounds.y(), bounds.width(), bounds.height());
    }
}
