package app.table;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

/**
 * Drop support of a canvas: drags that carry node realizers ({@link #getFlavor()}) are accepted, and
 * {@link #handler} turns them into drops, each a new node centred on the drop point.
 */
public class DropTargetSupport
{
    private static final DataFlavor FLAVOR = new DataFlavor(Bounds.class, "Node realizer");

    final AbstractDropHandler handler = new RouteDropHandler(this);

    private final Canvas canvas;

    public DropTargetSupport(Canvas canvas)
    {
        this.canvas = canvas;
        handler.onDrop = this::createNode;
        // A drop target cannot be made without a screen, where there is no drag and drop either.
        if (!GraphicsEnvironment.isHeadless())
        {
            new DropTarget(canvas, handler.listener);
        }
    }

    /**
     * Creates a node in the canvas's graph with a copy of the dropped node realizer, centred on the
     * drop point.
     */
    private void createNode(Object data, Point at)
    {
        if (data instanceof Bounds)
        {
            GraphData graph = canvas.graph();
            Bounds realizer = ((Bounds) data).copy((Bounds) data);
            graph.setRealizer(graph.createEdgeRef(), realizer);
            realizer.setBoundsOrigin(canvas.toWorldX(at.x) - realizer.getWidth() / 2, canvas.toWorldY(at.y) - realizer.getHeight() / 2);
            canvas.repaint();
        }
    }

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
