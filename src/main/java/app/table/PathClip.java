package app.table;

import java.awt.Shape;

/**
 * The clip of the context an edge is painted in, as {@link RealizerContextFactory#createClip}
 * builds it.
 */
class PathClip
{
    final EdgeRenderer edge;
    final Shape shape;

    PathClip(EdgeRenderer edge, Shape shape)
    {
        this.edge = edge;
        this.shape = shape;
    }
}
