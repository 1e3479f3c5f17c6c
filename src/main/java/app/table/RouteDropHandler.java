/*
 * Drop handler that refuses on drag enter and decides drag-over and drop through the shared
 * DropTargetSupport checks against its flavor. Conversion of the dropped data is left to the
 * owning support object.
 */
package app.table;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

final class RouteDropHandler extends AbstractDropHandler {
    private final DropTargetSupport owner;

    RouteDropHandler(DropTargetSupport owner) {
        this.owner = owner;
    }

    public boolean dragEnter(DropTargetDragEvent e) {
        return false;
    }

    public boolean dragOver(DropTargetDragEvent e) {
        return DropTargetSupport.acceptDrag(e, DropTargetSupport.getFlavor());
    }

    public boolean drop(DropTargetDropEvent e) {
        return DropTargetSupport.acceptDrop(e, DropTargetSupport.getFlavor());
    }

    protected Object convertTransferable(Transferable t) {
        // Any conversion logic or failure comes from the owner, since this class adds none.
        return owner.convert(t);
    }
}
