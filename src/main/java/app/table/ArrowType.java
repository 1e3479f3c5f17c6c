package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * The decoration at one end of an edge. {@link #NONE} draws nothing; {@link #OPEN} draws the
 * {@link ArrowPainter} tip.
 */
public final class ArrowType
{
    public static final ArrowType NONE = new ArrowType(null);
    public static final ArrowType OPEN = new ArrowType(new ArrowPainter());

    private final Drawable glyph;

    private ArrowType(Drawable glyph)
    {
        this.glyph = glyph;
    }

    /**
     * Paints the glyph with its tip at the given point, pointing away from the point before it.
     */
    void paint(Graphics2D g, Point2D tip, Point2D from)
    {
        if (glyph == null)
        {
            return;
        }
        Graphics2D c = (Graphics2D) g.create();
        try
        {
            c.translate(tip.getX(), tip.getY());
            c.rotate(Math.atan2(tip.getY() - from.getY(), tip.getX() - from.getX()));
            glyph.paint(c);
        }
        finally
        {
            c.dispose();
        }
    }
}
