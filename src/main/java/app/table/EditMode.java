package app.table;

import app.util.Mapper;

/**
 * A node selection of a source graph that edits a target graph made from it through its mapper.
 */
public class EditMode extends EditModeBase {
    public EditMode(final GraphData source, final Mapper mapper, final GraphData target) {
        super(source, mapper, target);
        this.setGraph(source);
    }
}
