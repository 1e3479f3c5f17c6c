package app.table;

import app.geom.Vector2;
import java.awt.Graphics2D;
import java.awt.Paint;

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
     * Paints the glyph in the paint with its tip at the given point, pointing away from the point
     * before it. A null paint paints nothing.
     */
    void paint(Graphics2D g, Paint paint, Vector2 tip, Vector2 from)
    {
        if (glyph == null || paint == null)
        {
            return;
        }
        Graphics2D c = (Graphics2D) g.create();
        try
        {
            c.setPaint(paint);
            c.translate(tip.x, tip.y);
            c.rotate(Math.atan2(tip.y - from.y, tip.x - from.x));
            glyph.paint(c);
        }
        finally
        {
            c.dispose();
        }
    }
}
