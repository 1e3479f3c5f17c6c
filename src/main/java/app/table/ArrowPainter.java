/*
 * Holds two quadratic curves that start at the origin and bend left, one ending above it and one
 * below, and paints both with a shared stroke.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

class ArrowPainter implements Drawable {
    GeneralPath upArrow;
    GeneralPath downArrow;
    ArrowPainter() {
        // 3 is the initial capacity.
        upArrow = new GeneralPath(GeneralPath.WIND_NON_ZERO, 3);
		downArrow = new GeneralPath(GeneralPath.WIND_NON_ZERO, 3);
		upArrow.moveTo(0, 0);
		// Ends at (-10, -6); downArrow mirrors this curve to (-10, 6).
		upArrow.quadTo(-6, 0, -10, -6);
		downArrow.moveTo(0, 0);
		downArrow.quadTo(-6, 0, -10, 6);
    }
    public Rectangle getBounds() {
        return null;
	}
    public void paint(Graphics2D g2) {
        Stroke s = g2.getStroke();
		g2.setStroke(NullStroke.INSTANCE);
		g2.draw(upArrow);
		g2.draw(downArrow);
		// Restores the caller's stroke so later drawing on g2 is unaffected.
		g2.setStroke(s);
    }
}
