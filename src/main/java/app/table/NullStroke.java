package app.table;

import java.awt.BasicStroke;

/**
 * The zero-width stroke: it draws the thinnest line the device can show, one pixel wide.
 */
final class NullStroke extends BasicStroke
{
    static final NullStroke INSTANCE = new NullStroke();

    private NullStroke()
    {
        super(0f);
    }
}
