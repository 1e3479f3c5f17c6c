package app.table.group;

import java.awt.geom.Rectangle2D;

/**
 * A column of a table group node, in model coordinates; its children are GroupFooters.
 */
public class GroupFooter extends GroupHeader {
    public GroupFooter(Rectangle2D bounds) {
        super(bounds);
    }
}
