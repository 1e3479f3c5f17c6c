package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Path helpers for painting.
 */
final class PathUtil
{
    private PathUtil()
    {
    }

    /**
     * Returns a copy of the path with every coordinate moved to the centre of its pixel, so thin
     * lines come out crisp. The argument is left unchanged.
     */
    static GeneralPath adjust(GeneralPath path)
    {
        GeneralPath result = new GeneralPath(path.getWindingRule());
        float[] c = new float[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next())
        {
            int type = it.currentSegment(c);
            for (int i = 0; i < c.length; i++)
            {
                c[i] = (float) Math.floor(c[i]) + 0.5f;
            }
            switch (type)
            {
                case PathIterator.SEG_MOVETO: result.moveTo(c[0], c[1]); break;
                case PathIterator.SEG_LINETO: result.lineTo(c[0], c[1]); break;
                case PathIterator.SEG_QUADTO: result.quadTo(c[0], c[1], c[2], c[3]); break;
                case PathIterator.SEG_CUBICTO: result.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]); break;
                default: result.closePath();
            }
        }
        return result;
    }
}
