package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Brackets a change to one node: {@link #begin()} notes its box, {@link #end()} repaints the
 * model's views if the box has changed.
 */
class NodeView implements Refreshable
{
    private final Bounds node;
    private final GraphData model;
    private Rectangle2D box;

    NodeView(Bounds node, GraphData model)
    {
        this.node = node;
        this.model = model;
    }

    public void begin()
    {
        box = node.getBounds();
    }

    public void end()
    {
        if (model != null && !node.getBounds().equals(box))
        {
            model.updateViews();
        }
    }
}
