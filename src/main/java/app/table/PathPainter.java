package app.table;

import app.graph.ListCell;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Paints an edge through overridable hooks. The order is fill with selection outline, decoration,
 * content (unless the hint is off), border, then overlay.
 */
public class PathPainter implements PathRealizer
{
    /**
     * Returns the path that is used for painting. If the edge asks for path
     * adjustment, the path as adjusted by {@link PathUtil} is returned,
     * otherwise the argument path itself.
     * @param edge The edge to paint.
     * @param layout The layout of the edge.
     * @param path The path that represents the geometry of this edge. 
     * @param clip The clip of the current painting context.
     * @param selected Whether the edge is selected.
     */
    protected GeneralPath adjustPath(
        EdgeRenderer edge, EdgeLayout layout,GeneralPath path, PathClip clip, boolean selected)
    {
        return edge.usesPathAdjustment() ? PathUtil.adjust(path) : path;
    }
    
    /**
     * Determines the Paint used to fill the path. By default, 
     * this method returns the line paint of the edge.
     * @param edge The edge to paint.
     * @param selected Whether the edge is selected.
     * @return A Paint object to use for filling the path, or <code>null</code>
     * if the path should not be filled.
     */
    protected Paint getFillPaint(EdgeRenderer edge, boolean selected)
    {
        return edge.getLinePaint();
    }
    
    
    /**
     * Determines the Paint used to draw the selection outline of the path.
     * If you return <code>null</code>, no selection outline is painted.
     * By default, this method returns
     * {@link EdgeRenderer#getDefaultSelectionPaint()}.
     * @param edge The edge to paint.
     * @param selected Whether the edge is selected.
     * @return A Paint object to use for outlining the path or <code>null</code>
     * if no selection outline should be created.
     */
    protected Paint getSelectionPaint(EdgeRenderer edge, boolean selected)
    {
        return EdgeRenderer.getDefaultSelectionPaint();
    }
    
    /**
     * Determines the Stroke used to fill the path. By default, this method
     * returns the line stroke of the edge.
     * @param edge The edge to paint.
     * @param selected Whether the edge is selected.
     * @return A Stroke object to use for filling the path.
     */
    protected Stroke getStroke(EdgeRenderer edge, boolean selected)
    {
        return edge.getLineStroke();
    }
    
    
    /**
     * Determines the Stroke used to draw the selection outline when no wider
     * outline stroke is derived from {@link #getStroke(EdgeRenderer, boolean)}.
     * By default, this method returns
     * {@link EdgeRenderer#getDefaultLineStroke()}.
     * @param edge The edge to paint.
     * @param selected Whether the edge is selected.
     * @return A Stroke object to use for outlining the line.
     */
    protected Stroke getDefaultStroke(EdgeRenderer edge, boolean selected)
    {
        return EdgeRenderer.getDefaultLineStroke();
    }
    
    /**
     * Determines the Stroke used by
     * {@link #paintEdgePath(EdgeRenderer, EdgeLayout, GeneralPath, Graphics2D, boolean)}.
     * By default, this method returns {@link NullStroke#INSTANCE}.
     * @param edge The edge to paint.
     * @param selected Whether the edge is selected.
     * @return A Stroke object.
     */
    protected Stroke getNullStroke(EdgeRenderer edge, boolean selected)
    {
        return NullStroke.INSTANCE;
    }

    /**
     * Sets up stroke and paint for the selection outline if the edge is
     * selected and the selection paint is not null.
     * @param edge The edge to paint.
     * @param graphics2D The context used for painting.
     * @param selected Whether the edge is selected.
     * @return whether an outline should be painted
     * @see #getSelectionPaint(EdgeRenderer, boolean)
     */
    protected boolean setupSelectionPaint(EdgeRenderer edge,Graphics2D graphics2D, boolean selected)
    {
        boolean altFlow = Bounds.altFlow;
        final Paint paint = getSelectionPaint(edge, selected);
        if (paint != null && selected)
        {
            // extend the edges borders
            final Stroke edgeStroke = getStroke(edge, true);
            final Stroke defaultStroke = getDefaultStroke(edge, selected);
            if (edgeStroke instanceof BasicStroke && defaultStroke instanceof
                BasicStroke)
            {
                BasicStroke fill = (BasicStroke)edgeStroke;
                BasicStroke outline = (BasicStroke)defaultStroke;
                // The width difference is truncated to int. For example, a fill width of 1.5
                // against an outline width of 2.0 gives -0.5, which becomes 0, so the widened
                // outline is still used.
                int diff = (int)(fill.getLineWidth() - outline.getLineWidth());
                if (diff >= 0)
                {
                    // The outline is 4 wider than the line, for example 2 becomes 6, leaving a
                    // 2-pixel rim on each side once the fill is drawn on top. Square caps also
                    // extend it past the path ends.
                    graphics2D.setStroke(new BasicStroke(fill.getLineWidth() +
                                                       4.0f, BasicStroke.
                        CAP_SQUARE, BasicStroke.JOIN_BEVEL));
                    if (!altFlow)
                    {
                        graphics2D.setPaint(paint);
                        return true;
                    }
                
                }
                 graphics2D.setStroke(defaultStroke);
                if (altFlow)
                {
                    graphics2D.setStroke(defaultStroke);
                        
                }
                
                
                
            }
            else
            {
                 // A stroke that is not a BasicStroke has no width to compare, so the default
                 // stroke outlines it.
                 graphics2D.setStroke(defaultStroke);
            }
            graphics2D.setPaint(paint);
            return true;
        }
        return false;
    }

    /**
     * Sets up stroke and paint for filling the path if the fill paint is not
     * null.
     * @param edge The edge to paint.
     * @param graphics2D The context used for painting.
     * @param selected Whether the edge is selected.
     * @return whether the path should be filled
     * @see #getFillPaint(EdgeRenderer, boolean)
     */
    protected boolean setupFillPaint(EdgeRenderer edge,Graphics2D graphics2D, boolean selected)
    {
        final Paint paint = getFillPaint(edge,selected);
        if (paint != null)
        {
            graphics2D.setStroke(getStroke(edge,selected));
            graphics2D.setPaint(paint);
            return true;
        }
        return false;
    }

    /**
     * Used to check whether this realizer wants to paint an additional decoration
     * along the path. Returns <code>false</code> by default.
     * @param edge The edge to paint.
     * @param graphics2D The context used for painting.
     * @param selected Whether the edge is selected.
     * @return <code>true</code> iff this PathPainter wants to paint a 
     * decoration
     */
    protected boolean hasExtraDecoration(EdgeRenderer edge, Graphics2D graphics2D, boolean selected)
    {
        return false;
    }

    public void paint(EdgeRenderer edge, EdgeLayout layout,GeneralPath argPath, Graphics2D arggraphics2D, boolean selected)
    {
        // The clip is built from the caller's context, before the copy, and is only passed to
        // adjustPath.
        PathClip clip = RealizerContextFactory.createClip(edge, arggraphics2D);
        
        // Works on a copy so stroke, paint and hint changes never reach the caller's context. The
        // copy is disposed even if a step throws.
        final Graphics2D graphics2D = (Graphics2D)arggraphics2D.create();
        try
        {
            // Adjust the path if necessary. This method may return the
            // argument path without any change.
            final GeneralPath path =
                adjustPath(edge,layout,argPath, clip, selected);

            // First, fill the path 
            paintFill(edge,layout,path, graphics2D, selected);
            
            paintDecoration(edge,layout,path, graphics2D, selected);
            
            // painting the content here unless the hint is switched off
            if (isContentHint(graphics2D, false))
            {
                paintContent(edge, graphics2D, selected);
            }
            paintBorder(edge,layout,path, graphics2D, selected);
            
            paintOverlay(edge,layout,path, graphics2D, selected);
        }
        finally
        {
            graphics2D.dispose();
        }        
    }

    /**
     * Paint the fixed part of the edge. Default implementation draws the path 
     * with a possible selection frame and then paints the highlight.
     * @param edge The edge to paint.
     * @param layout The layout of the edge.
     * @param adjustedPath The path to paint.
     * @param graphics2D The context used for painting.
     * @param selected Whether the edge is selected.
     */
    protected void paintFill(EdgeRenderer edge, EdgeLayout layout,GeneralPath adjustedPath, Graphics2D graphics2D, boolean selected)
    {
         // The wider selection outline goes first. The fill drawn over it leaves only the rim
         // visible.
         if (setupSelectionPaint(edge,graphics2D, selected))
         {
             drawPath(edge,graphics2D, adjustedPath, true);
         }
        if (setupFillPaint(edge,graphics2D, selected))
        {
            // The highlight is painted only when there is a fill paint.
            drawPath(edge,graphics2D, adjustedPath, false);
            paintHighlight(edge,layout,adjustedPath,graphics2D);
        }


    }

    /**
     * <p>Paint the dynamic part of the edge. Default implementation draws the
     * decoration if requested via {@link #hasExtraDecoration(EdgeRenderer,
     * Graphics2D, boolean)}</p>
     * @param edge The edge to paint.
     * @param layout The layout of the edge.
     * @param adjustedPath The path to paint.
     * @param graphics2D The context used for painting.
     * @param selected Whether the edge is selected.
     */
    protected void paintDecoration(EdgeRenderer edge, EdgeLayout layout,GeneralPath adjustedPath, Graphics2D graphics2D, boolean selected)
    {
        if (hasExtraDecoration(edge,graphics2D, selected))
        {
            drawPath(edge,graphics2D, adjustedPath, selected);
        }
    }

    /**
     * paintFill passes true for the selection outline. paintDecoration passes the edge's selection
     * state. Drawing uses whatever stroke and paint the context currently holds.
     */
    protected void drawPath(EdgeRenderer edge, Graphics2D graphics2D, GeneralPath path, boolean selected)
    {
        graphics2D.draw(path);
    }

    /**
     * template method to paint the edge content.
     * @param edge The edge to paint.
     * @param graphics2D The context used for painting.
     * @param selected Whether the edge is selected.
     */
    protected void paintContent(EdgeRenderer edge, Graphics2D graphics2D, boolean selected)
    {
        edge.paintContent(graphics2D);
    }

    protected void paintBorder(EdgeRenderer edge,
        EdgeLayout layout,GeneralPath adjustedPath, Graphics2D graphics2D, boolean selected)
    {
        edge.paintBorder(graphics2D);
    }

    /**
     *
     * @param edge the edge to paint
     * @param graphics2D the graphics context to draw into
     */
    protected void paintShadow(EdgeRenderer edge, EdgeLayout layout, GeneralPath path,Graphics2D graphics2D)
    {
        edge.paintShadow(graphics2D);
    }

    /**
     * Paints the overlay parts of the edge after everything else has been painted
     * @param edge The edge to paint.
     * @param layout The layout of the edge.
     * @param adjustedPath The path to paint.
     * @param graphics2D The context used for painting.
     * @param selected Whether the edge is selected.
     * @see #paintShadow(EdgeRenderer,EdgeLayout,GeneralPath,Graphics2D)
     */
    protected void paintOverlay(EdgeRenderer edge, EdgeLayout layout, GeneralPath adjustedPath, Graphics2D graphics2D,
         boolean selected)
    {
        // The shadow is only painted for selected edges, and it is painted after the fill and
        // border, not beneath them.
        if (selected)
        {
            paintShadow(edge,layout,adjustedPath, graphics2D);
        }
        edge.paintOverlay(graphics2D);
    }
    
    /**
     * Paints additional highlight decoration onto the filled shape.
     * @param edge The edge to paint.
     * @param layout The layout of the edge.
     * @param adjustedPath The path to paint.
     * @param graphics2D The context used for painting.
     */
    protected void paintHighlight(EdgeRenderer edge,EdgeLayout layout,GeneralPath adjustedPath,Graphics2D graphics2D)
    {
        edge.paintHighlight(graphics2D);
    }
    

    /**
     * Unlike paint, this works on the caller's context directly and restores its paint and stroke
     * at the end. A null paint returns before anything is changed.
     */
    public void paintEdgePath(EdgeRenderer edge, EdgeLayout layout,GeneralPath path, Graphics2D graphics2D, boolean selected)
    {
        boolean altFlow = Bounds.altFlow;
        final Paint oldPaint = graphics2D.getPaint();
        final Stroke oldStroke = graphics2D.getStroke();
        
        final Paint paint = selected ?
            getSelectionPaint(edge, selected) : getFillPaint(edge, selected);
        if (paint == null)
        {
            return;
        }
        graphics2D.setPaint(paint);
        if (altFlow)
        {
            return;
        }
        
        graphics2D.setStroke(getNullStroke(edge, selected));
        
        // Line mode draws straight segments from the source port through every bend to the target
        // port. Coordinates are truncated by the cast, so 10.9 becomes 10.
        if (GraphicsHints.isLineMode(graphics2D))
        {
            Bounds sourceBounds = edge.getSourceBounds();
            
            double startX = edge.sourcePort().getX(sourceBounds);
            double startY = edge.sourcePort().getY(sourceBounds);

            // With no bends, the loop draws a single segment from source to target.
            ListCell segment = layout.firstCell();
            
            while (true)
            {
                if ( segment != null)
                {
                    NodeLabelItem point =
                        (NodeLabelItem)segment.getValue();
                    

                    final double endX = point.x();
                    final double endY = point.y();
                    
                    graphics2D.drawLine((int)startX,(int)startY,(int)endX,(int)endY);
                    
                    startX = endX;
                    startY = endY;
                    
                    segment = segment.next();
                }
                else
                { 
                    Bounds targetBounds = edge.getTargetBounds();                    
                    final double endX = edge.targetPort().getX(targetBounds);
                    final double endY = edge.targetPort().getY(targetBounds);
                    
                    graphics2D.drawLine((int)startX,(int)startY,(int)endX,(int)endY);
                    break;
                }
                if (altFlow)
                {
                    break;
                }
                if (!altFlow)
                {
                    continue;
                }
            }
        }
        else
        {
            boolean startMarker = edge.getSourceArrow() != ArrowType.NONE;
            boolean endMarker = edge.getTargetArrow() !=
                ArrowType.NONE;
            // When either end has an arrow, the path is rebuilt. The source point becomes the
            // first point, and append joins the path to it only when there is a start arrow. The
            // target point is then added as a final line.
            if (startMarker || endMarker)
            {
                // Keeps the winding rule of the original path.
                GeneralPath clipped = new GeneralPath(path.getWindingRule());
                if (startMarker)
                {
                    Point2D start = edge.getSourcePoint();
                    clipped.moveTo((float)start.getX(), (float)start.getY());
                }
                clipped.append(path, startMarker);
                if (endMarker)
                {
                    Point2D end = edge.getTargetPoint();
                    clipped.lineTo((float)end.getX(), (float)end.getY());
                }
                graphics2D.draw(clipped);
                if (altFlow)
                {
                    graphics2D.draw(path);
                }
            }
            else graphics2D.draw(path);
        }
        
        // Paint and stroke are restored before content, so paintContent sees the caller's
        // settings.
        graphics2D.setStroke(oldStroke);
        graphics2D.setPaint(oldPaint);
        
        // painting the content here if the hint is switched on
        if (isContentHint(graphics2D, true))
        {
            paintContent(edge, graphics2D, selected);
        }
    }
    
    /**
     * Checks the value of the {@link GraphicsHints#HINT_KEY} rendering hint.
     * If <code>on</code> is true, returns whether the value equals
     * {@link GraphicsHints#HINT_ON}; otherwise returns whether the value
     * differs from {@link GraphicsHints#HINT_OFF}.
     * @param graphics2D A graphics context that possibly provides a current 
     * value for the hint.
     * @param on Which of the two checks to perform.
     * @return See above.
     */
    static boolean isContentHint(Graphics2D graphics2D, boolean on)
    {
        // When the hint is unset (null), the "on" check is false and the "off" check is true. That
        // is why paint, not paintEdgePath, paints content by default.
        final Object h = 
            graphics2D.getRenderingHint(GraphicsHints.HINT_KEY);
        if (on)
        {
            return GraphicsHints.HINT_ON.equals(h);
        }
        else
        {
            return  !GraphicsHints.HINT_OFF.equals(h);
        }
    }
}
