package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

/**
 * Drop support of a view: drags that carry node realizers ({@link #getFlavor()}) are accepted, and
 * {@link #handler} turns them into drops.
 */
class DropTargetSupport
{
    private static final DataFlavor FLAVOR = new DataFlavor(Bounds.class, "Node realizer");

    final AbstractDropHandler handler = new RouteDropHandler(this);

    static DataFlavor getFlavor()
    {
        return FLAVOR;
    }

    /**
     * Accepts the drag with its own drop action if it carries the flavor, else rejects it.
     */
    static boolean acceptDrag(DropTargetDragEvent e, DataFlavor flavor)
    {
        if (e.isDataFlavorSupported(flavor))
        {
            e.acceptDrag(e.getDropAction());
            return true;
        }
        e.rejectDrag();
        return false;
    }

    /**
     * Accepts the drop with its own drop action if it carries the flavor, else rejects it.
     */
    static boolean acceptDrop(DropTargetDropEvent e, DataFlavor flavor)
    {
        if (e.isDataFlavorSupported(flavor))
        {
            e.acceptDrop(e.getDropAction());
            return true;
        }
        e.rejectDrop();
        return false;
    }

    /**
     * The node realizer that t carries, or null if it has none.
     */
    Object convert(Transferable t)
    {
        try
        {
            return t.getTransferData(FLAVOR);
        }
        catch (UnsupportedFlavorException | IOException e)
        {
            return null;
        }
    }
}
