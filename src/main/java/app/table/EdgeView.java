package app.table;

import app.geom.Vector2;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Brackets a change to one edge: {@link #begin()} notes its points, {@link #end()} repaints the
 * model's views if they have changed.
 */
class EdgeView implements Refreshable
{
    private final EdgeRenderer edge;
    private final GraphData model;
    private List points;

    EdgeView(EdgeRenderer edge, GraphData model)
    {
        this.edge = edge;
        this.model = model;
    }

    private List points()
    {
        List list = new ArrayList();
        list.add(edge.getSourcePoint());
        for (int i = 0; i < edge.bendCount(); i++)
        {
            Vector2 p = edge.pointAt(i);
            list.add(new Point2D.Double(p.x, p.y));
        }
        list.add(edge.getTargetPoint());
        return list;
    }

    public void begin()
    {
        points = points();
    }

    public void end()
    {
        if (model != null && !points().equals(points))
        {
            model.updateViews();
        }
    }
}
