package app.table;

import app.geom.Vector2;

/**
 * The line from the drag origin to the mouse, drawn while the horizontal axis lock holds.
 */
public class HorizontalSnapPoint implements Candidate {
    final Vector2 from;
    final Vector2 to;

    public HorizontalSnapPoint(SnapTool tool, Vector2 point) {
        this.from = tool.origin();
        this.to = point;
    }
}
