package app.table;

import app.geom.Vector2;

/**
 * A dragged box or point for the grid snap; a fixed axis does not snap.
 */
public class SnapSource {
    final Vector2 center;
    final boolean fixedX;
    final boolean fixedY;
    final double width;
    final double height;

    public SnapSource(Vector2 center, double width, double height) {
        this(center, false, false, width, height);
    }

    public SnapSource(Vector2 center, boolean fixedX, boolean fixedY, double width, double height) {
        this.center = center;
        this.fixedX = fixedX;
        this.fixedY = fixedY;
        this.width = width;
        this.height = height;
    }
}
