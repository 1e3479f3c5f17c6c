package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Paints the path of an edge, either in detail or fast.
 */
interface PathRealizer
{
    void paint(EdgeRenderer edge, EdgeLayout layout, GeneralPath path, Graphics2D g, boolean selected);

    void paintEdgePath(EdgeRenderer edge, EdgeLayout layout, GeneralPath path, Graphics2D g, boolean selected);
}
