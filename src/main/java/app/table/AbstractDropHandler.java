package app.table;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.util.function.BiConsumer;

/**
 * Handles drops on a drop target: each callback answers whether it accepts. {@link #listener}
 * adapts it to a {@link java.awt.dnd.DropTarget}; an accepted drop hands the converted data to
 * {@link #onDrop} and is completed with it.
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
                Object data = convertTransferable(e.getTransferable());
                if (data != null)
                {
                    onDrop.accept(data, e.getLocation());
                }
                e.dropComplete(data != null);
            }
        }
    };

    /** Takes the converted data of each accepted drop with the drop's view point. */
    BiConsumer<Object, Point> onDrop;

    public abstract boolean dragEnter(DropTargetDragEvent e);

    public abstract boolean dragOver(DropTargetDragEvent e);

    public abstract boolean drop(DropTargetDropEvent e);

    protected abstract Object convertTransferable(Transferable t);
}
