package app.table;

/**
 * The horizontal axis lock: keeps the mouse y on the drag origin. Like a guide, it weighs more
 * the nearer the mouse already is: radius minus the offset.
 */
public class HorizontalSnap extends SnapResult {
    public HorizontalSnap(SnapTool tool, double radius, HorizontalSnapPoint line) {
        super(radius - Math.abs(line.to.y - line.from.y), line, false, tool.origin().y, null);
    }
}
