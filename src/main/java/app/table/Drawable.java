package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something that paints itself into a graphics context. The bounds may be null when they are not
 * known.
 */
interface Drawable
{
    void paint(Graphics2D graphics2D);

    Rectangle getBounds();
}
