/*
 * Draws a stored image with its top-left corner at a stored rectangle's origin; prepare does
 * nothing, and getBounds hands out a copy.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

class ImagePainter implements Drawable
{
    private final BufferedImage image;
    private final Rectangle rectangle;
    
    ImagePainter( BufferedImage image, Rectangle rectangle )
    {
        this.image = image;
        this.rectangle = rectangle;
    }
    
    public void prepare( Graphics2D graphics2D )
    {
    }
    
    public void paint( Graphics2D graphics2D )
    {
        // The image is drawn at its natural size, and the rectangle's width and height play no
        // part in the drawing.
        graphics2D.drawImage(image, rectangle.x, rectangle.y,null);
    }
    
    public Rectangle getBounds(  )
    {
        return new Rectangle(rectangle);
    }
}
