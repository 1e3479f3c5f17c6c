/*
 * View factory that builds an EdgeView from an edge renderer and its model, and a NodeView from
 * node bounds and their model. It returns null for the default view and for edge-pair views.
 */
package app.table;

class ViewFactory extends ViewFactoryBase {
    ViewFactory() {
        super(null);
    }

    Refreshable createDefaultView() {
        return null;
    }

    Refreshable createEdgeView(final EdgeRenderer editorEdge) {
        return new EdgeView(editorEdge, editorEdge.getModel());
    }

    Refreshable createEdgePairView(final EdgeRenderer editorEdge, final EdgeRenderer editorEdge2) {
        return null;
    }

    Refreshable createNodeView(final Bounds bounds) {
        return new NodeView(bounds, bounds.getModel());
    }
}
