/*
 * Checks the drop handler held by DropTargetSupport, without a display. Target.context gives a
 * real DropTargetContext, and the drag and drop subclasses log accept, reject and complete calls
 * into log instead of reaching the platform. NODE_DATA carries the shared NODE realizer under the
 * handler's flavor, and a StringSelection is used as data of the wrong kind. The tests cover drag
 * acceptance, drops through the listener, conversion, and building a node from the dropped
 * realizer.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;
import sun.misc.Unsafe;

class RouteDropHandlerTest
{
    /** A drop target made without its constructor, which refuses to run headless. */
    static class Target extends DropTarget
    {
        static DropTargetContext context() throws Exception
        {
            // The static theUnsafe field is read by reflection; allocateInstance then builds a
            // Target whose fields all keep their defaults.
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return ((Target) ((Unsafe) f.get(null)).allocateInstance(Target.class)).createDropTargetContext();
        }
    }

    /**
     * NODE is shared by every test, and one test sets its size and colour.
     */
    static final Bounds NODE = new NodeRealizer();

    /** Carries NODE under the handler's flavor. */
    static final Transferable NODE_DATA = new Transferable()
    {
        public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DropTargetSupport.getFlavor()}; }
        public boolean isDataFlavorSupported(DataFlavor f) { return f.equals(DropTargetSupport.getFlavor()); }
        public Object getTransferData(DataFlavor f) { return NODE; }
    };

    final StringBuilder log = new StringBuilder();
    final GraphData graph = new GraphData();
    final Canvas canvas = new Canvas(graph);
    final DropTargetSupport support = new DropTargetSupport(canvas);
    final AbstractDropHandler handler = support.handler;

    DropTargetDragEvent drag(Transferable t) throws Exception
    {
        // Both the drop action and the source actions are ACTION_COPY, whose value 1 appears in
        // the log as "accept1".
        return new DropTargetDragEvent(Target.context(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY)
        {
            public boolean isDataFlavorSupported(DataFlavor f) { return t.isDataFlavorSupported(f); }
            public void acceptDrag(int action) { log.append("accept").append(action); }
            public void rejectDrag() { log.append("reject"); }
        };
    }

    DropTargetDropEvent drop(Transferable t) throws Exception
    {
        return drop(t, new Point());
    }

    DropTargetDropEvent drop(Transferable t, Point at) throws Exception
    {
        return new DropTargetDropEvent(Target.context(), at, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY)
        {
            public boolean isDataFlavorSupported(DataFlavor f) { return t.isDataFlavorSupported(f); }
            public Transferable getTransferable() { return t; }
            public void acceptDrop(int action) { log.append("accept").append(action); }
            public void rejectDrop() { log.append("reject"); }
            public void dropComplete(boolean ok) { log.append(" complete ").append(ok); }
        };
    }

    @Test
    void dragWithTheFlavorIsAcceptedOthersRejected() throws Exception
    {
        // dragEnter returns false and logs nothing; dragOver is the call that accepts or rejects.
        assertFalse(handler.dragEnter(drag(NODE_DATA)));
        assertTrue(handler.dragOver(drag(NODE_DATA)));
        assertEquals("accept1", log.toString());
        assertFalse(handler.dragOver(drag(new StringSelection("x"))));
        assertEquals("accept1reject", log.toString());
    }

    @Test
    void dropThroughTheListenerConvertsWithTheOwner() throws Exception
    {
        handler.listener.drop(drop(NODE_DATA));
        // A valid drop is accepted for copy and then completed with true.
        assertEquals("accept1 complete true", log.toString());
        handler.listener.drop(drop(new StringSelection("x")));
        // The string drop is rejected and never completed.
        assertEquals("accept1 complete truereject", log.toString());
        assertSame(NODE, handler.convertTransferable(NODE_DATA));
        assertNull(handler.convertTransferable(new StringSelection("x")));
    }

    @Test
    void aDroppedRealizerBecomesANodeCentredOnTheDropPoint() throws Exception
    {
        // Size and colour are set on NODE so the test can check they carry over to the created
        // node.
        NODE.setSize(30, 20);
        NODE.setColor(Color.red);
        canvas.setZoom(2);
        handler.listener.drop(drop(NODE_DATA, new Point(100, 50)));
        assertEquals(1, graph.nodeCount());
        Bounds node = graph.bounds(graph.portCursor().current());
        // The graph gets a copy of the realizer, not the dropped object.
        assertNotSame(NODE, node);
        // Screen (100,50) at zoom 2 is world (50,25); centring a 30×20 node there puts its corner
        // at (35,15).
        assertEquals(new Rectangle2D.Double(35, 15, 30, 20), node.getBounds());
        assertEquals(Color.red, node.getColor());
        handler.listener.drop(drop(new StringSelection("x"), new Point(100, 50)));
        // A drop of the wrong kind adds no node.
        assertEquals(1, graph.nodeCount());
    }
}
