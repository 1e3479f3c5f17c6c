package app.table;

import java.awt.Graphics2D;

/**
 * Rendering hints of edge painting. {@link #HINT_KEY} tells whether edge content is painted,
 * {@link #LINE_KEY} switches on the fast line mode. Both take {@link #HINT_ON} or
 * {@link #HINT_OFF}.
 */
public final class GraphicsHints
{
    public static final java.awt.RenderingHints.Key HINT_KEY = new Key(0);
    public static final java.awt.RenderingHints.Key LINE_KEY = new Key(1);
    public static final Object HINT_ON = Boolean.TRUE;
    public static final Object HINT_OFF = Boolean.FALSE;

    private GraphicsHints()
    {
    }

    /**
     * Whether g asks for edges as plain straight lines through their bends.
     */
    public static boolean isLineMode(Graphics2D g)
    {
        return HINT_ON.equals(g.getRenderingHint(LINE_KEY));
    }

    private static final class Key extends java.awt.RenderingHints.Key
    {
        Key(int key)
        {
            super(key);
        }

        public boolean isCompatibleValue(Object value)
        {
            return value instanceof Boolean;
        }
    }
}
