package app.table;

import app.graph.EdgeRef;
import app.graph.NodeRef;

/**
 * Mirrors the selection changes of the model graph into a selection, for items of its kind and
 * up to its limit; a linked selection passes each newly selected item on.
 */
class SelectionTracker implements GraphListener {
    private final AbstractSelection owner;

    SelectionTracker(final AbstractSelection owner) {
        this.owner = owner;
    }

    public void selectionChanged(final GraphData graph, final Object item, final boolean selected) {
        final boolean room = this.owner.selected.size() < this.owner.getLimit();
        if (item instanceof EdgeRef) {
            if (!selected) {
                this.owner.removeNode((EdgeRef) item);
            } else if (room) {
                this.owner.addNode((EdgeRef) item);
            }
        } else if (item instanceof NodeRef) {
            if (!selected) {
                this.owner.removeEdge((NodeRef) item);
            } else if (room) {
                this.owner.addEdge((NodeRef) item);
            }
        }
        if (selected && this.owner instanceof LinkedSelection && this.owner.selected.contains(item)) {
            ((LinkedSelection) this.owner).selectionChanged();
        }
    }
}
