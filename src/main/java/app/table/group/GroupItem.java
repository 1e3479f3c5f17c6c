package app.table.group;

import app.table.NodeRealizer;

/**
 * The realizer of a table group node: a node whose rows and columns give snap guides.
 */
public class GroupItem extends NodeRealizer {
    private final GroupStructure structure = new GroupStructure();

    public GroupStructure structure() {
        return this.structure;
    }
}
