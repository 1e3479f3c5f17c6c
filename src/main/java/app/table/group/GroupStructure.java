package app.table.group;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The rows (headers) and columns (footers) of a table group node, top level first.
 */
public class GroupStructure {
    private final Collection headers = new ArrayList();
    private final Collection footers = new ArrayList();

    public Collection headers() {
        return this.headers;
    }

    public Collection footers() {
        return this.footers;
    }
}
