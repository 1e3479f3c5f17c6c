package app.table;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Builds the contexts realizers paint in.
 */
public class RealizerContextFactory
{
    /**
     * The clip of g for painting the edge, or null when g is unclipped.
     */
    static PathClip createClip(EdgeRenderer edge, Graphics2D g)
    {
        Shape clip = g.getClip();
        return clip == null ? null : new PathClip(edge, clip);
    }
}
