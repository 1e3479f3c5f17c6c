/*
 * Paints ArrowPainter and ImagePainter into a 40 by 40 ARGB image and probes pixels to check where
 * ink lands. It also checks that the arrow restores the stroke, that the arrow has no bounds, and
 * that the image painter hands out copies of its bounds.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class DrawableTest
{
    static BufferedImage image()
    {
        return new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Returns true if any pixel in the square of side 2r+1 around (x, y) is not fully transparent
     * black; the square must stay inside the 40 by 40 image, because getRGB throws for coordinates
     * outside it.
     */
    static boolean inked(BufferedImage img, int x, int y, int r)
    {
        for (int i = x - r; i <= x + r; i++)
            for (int j = y - r; j <= y + r; j++)
                if (img.getRGB(i, j) != 0) return true;
        return false;
    }

    @Test
    void arrowPainterDrawsTipAndRestoresStroke()
    {
        BufferedImage img = image();
        Graphics2D g = img.createGraphics();
        Stroke s = new BasicStroke(3);
        g.setStroke(s);
        g.setColor(Color.BLACK);
        // The origin moves to the image centre, so an arrow tip drawn at the origin shows up at
        // pixel (20, 20).
        g.translate(20, 20);
        new ArrowPainter().paint(g);
        // paint may change the stroke while drawing, but it must put back the very same Stroke
        // instance.
        assertSame(s, g.getStroke());
        // Ink is expected at the tip (20, 20) and at (10, 14) and (10, 26), while the points ahead
        // of the tip at (30, 20) and at (10, 20) between those two must stay empty.
        assertTrue(inked(img, 20, 20, 1) && inked(img, 10, 14, 1) && inked(img, 10, 26, 1));
        assertFalse(inked(img, 30, 20, 3) || inked(img, 10, 20, 2));
        assertNull(new ArrowPainter().getBounds());
    }

    @Test
    void imagePainterDrawsAtCornerAndCopiesBounds()
    {
        BufferedImage src = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        src.setRGB(0, 0, Color.RED.getRGB());
        Rectangle r = new Rectangle(5, 7, 30, 30);
        ImagePainter p = new ImagePainter(src, r);
        BufferedImage img = image();
        p.paint(img.createGraphics());
        assertEquals(Color.RED.getRGB(), img.getRGB(5, 7));
        // The 2 by 2 source is drawn at the rectangle's corner (5, 7) without scaling to 30 by 30,
        // so (7, 9), just past its far corner, stays transparent.
        assertEquals(0, img.getRGB(7, 9));
        p.getBounds().translate(10, 10);
        assertEquals(r, p.getBounds());
        // getBounds returns a new copy each call, so translating one copy leaves the painter's
        // bounds equal to r.
        assertNotSame(r, p.getBounds());
    }
}
