package app.table.group;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A row header of a table group node, in model coordinates. A leaf has no children.
 */
public class GroupHeader {
    private final Rectangle2D bounds;
    private final Collection children = new ArrayList();

    public GroupHeader(Rectangle2D bounds) {
        this.bounds = bounds;
    }

    public Collection children() {
        return this.children;
    }

    public Rectangle2D bounds() {
        return this.bounds;
    }
}
