package app.table;

/**
 * The vertical axis lock: keeps the mouse x on the drag origin. Like a guide, it weighs more the
 * nearer the mouse already is: radius minus the offset.
 */
public class VerticalSnap extends SnapResult {
    public VerticalSnap(SnapTool tool, double radius, VerticalSnapPoint line) {
        super(radius - Math.abs(line.to.x - line.from.x), line, true, tool.origin().x, null);
    }
}
