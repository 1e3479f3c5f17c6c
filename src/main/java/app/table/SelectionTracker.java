package app.table;

import app.graph.EdgeRef;
import app.graph.NodeRef;

/**
 * Mirrors the selection changes of the model graph into a selection, for items of its kind and
 * up to its limit, and then lets a linked selection pass them on.
 */
class SelectionTracker implements GraphListener {
    private final AbstractSelection owner;

    SelectionTracker(final AbstractSelection owner) {
        this.owner = owner;
    }

    public void selectionChanged(final GraphData graph, final Object item, final boolean selected) {
        if (item instanceof EdgeRef) {
            if (!selected) {
                this.owner.removeNode((EdgeRef) item);
            } else if (this.owner.selected.size() < this.owner.getLimit()) {
                this.owner.addNode((EdgeRef) item);
            }
        } else if (item instanceof NodeRef) {
            if (!selected) {
                this.owner.removeEdge((NodeRef) item);
            } else if (this.owner.selected.size() < this.owner.getLimit()) {
                this.owner.addEdge((NodeRef) item);
            }
        } else {
            return;
        }
        if (this.owner instanceof LinkedSelection) {
            ((LinkedSelection) this.owner).selectionChanged();
        }
    }
}
