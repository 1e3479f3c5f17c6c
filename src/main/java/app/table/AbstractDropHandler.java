package app.table;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Handles drops on a drop target: each callback answers whether it accepts. {@link #listener}
 * adapts it to a {@link java.awt.dnd.DropTarget}; an accepted drop is completed with the converted
 * data.
 */
abstract class AbstractDropHandler
{
    final DropTargetListener listener = new DropTargetAdapter()
    {
        public void dragEnter(DropTargetDragEvent e)
        {
            AbstractDropHandler.this.dragEnter(e);
        }

        public void dragOver(DropTargetDragEvent e)
        {
            AbstractDropHandler.this.dragOver(e);
        }

        public void drop(DropTargetDropEvent e)
        {
            if (AbstractDropHandler.this.drop(e))
            {
                e.dropComplete(convertTransferable(e.getTransferable()) != null);
            }
        }
    };

    public abstract boolean dragEnter(DropTargetDragEvent e);

    public abstract boolean dragOver(DropTargetDragEvent e);

    public abstract boolean drop(DropTargetDropEvent e);

    protected abstract Object convertTransferable(Transferable t);
}
