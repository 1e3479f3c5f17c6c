package app.table;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Base of the selection modes and models. As an input mode, a left drag spans a box in world
 * coordinates, handed to selectionBoxAction on release; shift makes it additive. As a selection
 * model, it is bound to a model graph.
 */
public abstract class SelectionBase extends InputMode {
    private GraphData model;
    private double pressX;
    private double pressY;
    private boolean additive;

    protected SelectionBase() {
    }

    protected SelectionBase(final EditorContext context) {
        super(context);
    }

    /** The model graph this selection is bound to. */
    public GraphData getGraph() {
        return this.model;
    }

    /** Binds the model graph; a graph bound before is detached first. */
    void setGraph(final GraphData graph) {
        if (this.model != null && this.model != graph) {
            this.onDetach(this.model);
        }
        this.model = graph;
    }

    void onDetach(final GraphData graph) {
        if (this.model == graph) {
            this.model = null;
        }
    }

    public void mousePressedLeft(final double x, final double y) {
        this.pressX = x;
        this.pressY = y;
    }

    public void mouseReleased(final MouseEvent event) {
        this.additive = event.isShiftDown();
        super.mouseReleased(event);
    }

    public void mouseReleasedLeft(final double x, final double y) {
        final Rectangle box = new Rectangle((int) Math.floor(this.pressX), (int) Math.floor(this.pressY), 0, 0);
        box.add(x, y);
        this.selectionBoxAction(box, this.additive);
    }

    /** Called with the box of a finished left drag. */
    protected void selectionBoxAction(final Rectangle rectangle, final boolean additive) {
    }
}
