package app.table;

/**
 * Creates the views that bracket changes to single items, see {@link Refreshable}. A view may be
 * null when the item needs none.
 */
abstract class ViewFactoryBase
{
    /** The factory this one refines, or null. */
    final ViewFactoryBase parent;

    ViewFactoryBase(ViewFactoryBase parent)
    {
        this.parent = parent;
    }

    abstract Refreshable createDefaultView();

    abstract Refreshable createEdgeView(EdgeRenderer edge);

    abstract Refreshable createEdgePairView(EdgeRenderer edge, EdgeRenderer edge2);

    abstract Refreshable createNodeView(Bounds node);
}
