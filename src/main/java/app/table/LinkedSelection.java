package app.table;

import app.hierarchy.GraphContext;

/**
 * An edge selection of a graph that is passed on to a partner graph whenever the graph's
 * selection changes, once it is attached.
 */
public abstract class LinkedSelection extends AbstractSelection {
    final GraphData partner;
    private boolean updating;

    public LinkedSelection(final GraphData graph, final GraphContext context, final GraphData partner) {
        super(EDGE);
        this.setGraph(graph);
        this.partner = partner;
    }

    /** Runs update once per change; changes that update itself causes are not passed on again. */
    void selectionChanged() {
        if (!this.updating) {
            this.updating = true;
            try {
                this.update();
            } finally {
                this.updating = false;
            }
        }
    }

    /** Hands the current selection on to the partner. */
    protected abstract void update();
}
