package app.table;

import app.geom.Vector2;

/**
 * The line from the drag origin to the mouse, drawn while the vertical axis lock holds.
 */
public class VerticalSnapPoint implements Candidate {
    final Vector2 from;
    final Vector2 to;

    public VerticalSnapPoint(SnapTool tool, Vector2 point) {
        this.from = tool.origin();
        this.to = point;
    }
}
