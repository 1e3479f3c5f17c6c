/*
 * Animates a graph from its current drawing to the positions held by a Viewport, through
 * Animation's initialize, setProgress and finish calls in that order. initialize snapshots each
 * node's origin and size and pairs each edge's bends with its layout points, adding or matching
 * bends when the counts differ. It stores the total offset each bend must travel, records port and
 * label anchor changes as AnchorPairs, and chooses how the view follows. setProgress blends start
 * and target values by progress; at progress 1 or more it installs the final anchors and end
 * values. finish restores the canvas's scroll policies and view; the per-index arrays assume the
 * graph's cursors keep their order between initialize and finish.
 */
package app.table;

import app.anim.Animation;
import app.geom.Anchor;
import app.geom.Coordinate;
import app.geom.Geometry;
import app.geom.Vector2;
import app.graph.EdgeRef;
import app.graph.GraphModel;
import app.graph.NodeCursor;
import app.graph.NodeRef;
import app.graph.PortCursor;
import app.layout.BendSpec;
import app.layout.BoundsTracker;
import app.layout.EdgeLayout;
import app.layout.NodeBounds;
import app.layout.NodeSync;
import app.layout.PortSpec;
import app.layout.Viewport;
import app.util.Log;
import app.util.Points;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.ScrollPaneConstants;

final class LayoutMorph implements Animation 
{

    final GraphData graph;
    final Viewport viewAdapter;

    /**
     * Canvas center read in initialize; setProgress blends from it toward targetCenter when a
     * focus node is set.
     */
    Point2D center;
    /**
     * Indexed by position in graph.portCursor(); setProgress walks the same cursor, so that order must
     * not change between initialize and the last setProgress.
     */
    double[] startX, startY; 
    /**
     * Start sizes, read by setProgress only for indices whose sizeChanged entry is true.
     */
    double[] startWidth, startHeight;
    /**
     * True where the viewport's target width or height differs from the start size; other nodes
     * keep their size and only move.
     */
    boolean[] sizeChanged;
    /**
     * Per item of graph.edges(): how far each realizer point must move in total to reach its
     * layout point.
     */
    double[][] offsetX;
    /**
     * Vertical counterpart of offsetX, sized and indexed the same way.
     */
    double[][] offsetY;
    /**
     * Per edge, a scratch map used only inside initialize: in the more-layout-points case it maps
     * layout index to realizer point index, in the more-bends case bend index to layout index,
     * with -1 for unmatched entries.
     */
    int[][] order;
    /**
     * Per edge, the realizer's source and target points at initialize; an edge skipped for a null
     * layout leaves null here.
     */
    Vector2[] startPoints, endPoints;
    Point2D targetCenter;
    /**
     * Progress of the previous setProgress call; bends move by the difference to it, so this must
     * start at 0.
     */
    double progress;

    EdgeRef focusNode;
    
    /**
     * Keys are the edge ends whose value was replaced for the animation, values are the replaced
     * originals; a shared end is stored once, so its first original is kept.
     */
    Map cache;
    long duration;
    boolean fitToView;
    boolean keepVisible;
    boolean nodesEnabled;
    boolean edgesEnabled;

    private boolean active;
    private final Clipper clipper;
    /**
     * Viewport animation, created only on the fitToView path and driven and finished together with
     * this one.
     */
    private Animation animation;
    
    Canvas canvas;
    /**
     * Scroll bar policies saved in initialize and restored by finish, since several initialize
     * paths set both to never.
     */
    int savedVerticalPolicy;
    int savedHorizontalPolicy;

    /**
     * Defaults to a 300 duration, active, with node and edge animation both enabled; the viewport
     * wraps the canvas's graph with the given layout.
     */
    public LayoutMorph(Canvas canvas, Viewport layout, Clipper clipper)
    {
        this.clipper = clipper;
        this.graph = canvas.graph();
        this.canvas = canvas;        
        this.viewAdapter = new GraphViewport(graph, layout);
        this.duration = 300;
        this.active = true;
        this.nodesEnabled = edgesEnabled = true;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setFocusNode(EdgeRef id)
    {
        this.focusNode = id;
    }

    public boolean isFitToView()
    {
        return fitToView;
    }

    public void setFitToView(boolean b)
    {
        this.fitToView = b;
    }

    boolean isNodesEnabled()
    {
        return nodesEnabled;
    }

    void setNodesEnabled(boolean b)
    {
        this.nodesEnabled = b;
    }
    
    boolean isEdgesEnabled()
    {
        return edgesEnabled;
    }

    void setEdgesEnabled(boolean b)
    {
        this.edgesEnabled = b;
    }

    /**
     * Must run before setProgress; it allocates every per-node and per-edge array that setProgress
     * indexes.
     */
    public void initialize()
    {
        center = canvas.getCenter();
        progress = 0d;

        savedVerticalPolicy = canvas.getVerticalScrollBarPolicy();
        savedHorizontalPolicy = canvas.getHorizontalScrollBarPolicy();        
        
        final int nodeCount = graph.nodeCount();
        startX = new double[nodeCount];
        startY = new double[nodeCount];
        startWidth = new double[nodeCount];
        startHeight = new double[nodeCount];
        sizeChanged = new boolean[nodeCount];

        final BoundsTracker sTracker = new BoundsTracker();
        final ChangeRecorder recorder = new ChangeRecorder();
        // With edge animation off, port data changes are applied at once instead of being recorded
        // for interpolation.
        final boolean portDataAtOnce = !isEdgesEnabled();

        int index = 0;

        for(PortCursor nodes = graph.portCursor(); nodes.hasCurrent(); 
            nodes.moveNext(), ++index)
        {
            final EdgeRef node = nodes.current();
            // Target bounds the node should reach; compared with the current size below to decide
            // whether size is animated.
            final NodeBounds bnds = viewAdapter.boundsOf(nodes.current());

            startX[index] = graph.nodeX(node);
            startY[index] = graph.nodeY(node);
            startWidth[index] = graph.nodeWidth(node);
            startHeight[index] = graph.nodeHeight(node);
            sizeChanged[index] = (bnds.getWidth() != startWidth[index]) ||
                (bnds.getHeight() != startHeight[index]);

            final PortSpec[] specs = viewAdapter.portSpecs(node);

            if(specs != null)
            {
                final Bounds item = graph.bounds(node);

                // The tracker spans the node's current bounds so the old resolver computes the
                // port anchor against where the node is now.
                sTracker.setMin(item.getMinX(), item.getMinY());
                sTracker.setMax(item.maxX(), item.maxY());

                for(int i = 0, len = Math.min(item.portCount(), specs.length);
                    i < len; ++i)
                {
                    final PortItem port = item.port(i);

                    if (!equalsNullSafe(port.data(), specs[i].data()))
                    {
                        if(portDataAtOnce)
                        {
                            port.setData(specs[i].data());
                            continue;
                        }

                        final Anchor oldSrc = port.anchor();
                        final Coordinate source = new Coordinate(oldSrc.x(), oldSrc.y());
                        final Anchor oldTgt = port.resolver()
                            .resolve(source, sTracker, port.data());

                        // Only when the port's old resolver reproduces its current anchor is the
                        // move recorded as an AnchorPair from old to new; otherwise the new data
                        // is set directly and nothing is interpolated for that port.
                        if(oldTgt.equals(oldSrc))
                        {
                            final Anchor newSrc = specs[i].resolver()
                                .resolve(source, bnds, specs[i].data());

                            port.recordChange(recorder,
                                new AnchorPair(oldSrc, newSrc));
                        }
                        else
                        {
                            port.setData(specs[i].data());
                        }
                    }                    
                }
            }
        }
        
        final int edgeCount = graph.edgeCount();

        offsetX = new double[edgeCount][];
        offsetY = new double[edgeCount][];
        order = new int[edgeCount][];
        startPoints = new Vector2[edgeCount];
        endPoints = new Vector2[edgeCount];

        final PointMapper mapper = new PointMapper();

        cache = new LinkedHashMap();
        // A null entry is present during the edge loop and removed before setProgress walks the
        // keys, which are cast to EdgeEnd there.
        cache.put(null, null);

        final boolean labelDataAtOnce = !isNodesEnabled();
        final Rectangle2D.Double bounds = new Rectangle2D.Double();
        
        index = 0;

        for(NodeCursor edges = graph.edges(); edges.hasCurrent(); 
            edges.moveNext(), ++index)
        {
            final NodeRef edge = edges.current();
            final EdgeRenderer realizer = graph.renderer(edge);

            realizer.getBounds(bounds);

            EdgeLayout el = viewAdapter.edgeLayout(edge);

            // A null layout leaves this edge's offsets and start points null; setProgress skips
            // the same edge by the same null check.
            if(el == null)
            {
                Log.warn("EdgeLayout is null! " + edge);
                continue;
            }

            final int layoutCount = el.pointCount();
            final int bendCount = realizer.bendCount();
            
            startPoints[index] = realizer.sourcePoint();
            endPoints[index] = realizer.targetPoint();

            EdgeEnd source = EdgeEnd.sourceOf(realizer);

            // An end already stored keeps its first original value, so an end reached from several
            // edges is redirected only once.
            if(!cache.containsKey(source))
            {
                cache.put(source, source.getValue());
                source.setValue(mapper.map(startPoints[index], el.sourcePoint()));                
            }

            EdgeEnd target = EdgeEnd.targetOf(realizer);

            if(!cache.containsKey(target))
            {
                cache.put(target, target.getValue());
                target.setValue(mapper.map(endPoints[index], el.targetPoint()));                
            }

            // More layout points than bends: existing points are matched to layout points, the
            // gaps are filled with new bends, and offsets are then taken from the enlarged bend
            // list.
            if(layoutCount > bendCount)
            {
                offsetX[index] = new double[layoutCount];
                offsetY[index] = new double[layoutCount];
                order[index] = new int[layoutCount];
                Arrays.fill(order[index], -1);

                // match every existing point to the nearest layout point, keeping their order
                for(int k = 0, r = 0, s = realizer.pointCount(); k < s; ++k, ++r)
                {
                    // The search starts at the previous match plus one and leaves s - k - 1 layout
                    // points for the remaining realizer points; with 3 realizer points and 5
                    // layout points, the first search covers indices 0 to 2.
                    r = nearestIndex(realizer.pointAt(k), el, r, s - k - 1);
                    order[index][r] = k;
                }

                // r is the previous matched layout index, -1 standing for the source end, so each
                // gap between consecutive matches gets filled.
                int r = -1;

                for(int k = 0, s = order[index].length; k < s; ++k)
                {
                    if(order[index][k] > -1)
                    {
                        fixBendPoints(realizer, el, index, r, k);
                        r = k;
                    }
                }

                // Fills the gap after the last match up to layoutCount, which fixBendPoints treats
                // as the target end.
                fixBendPoints(realizer, el, index, r, layoutCount);

                final EdgeCursor cursor = realizer.bends();

                for(int k = 0; cursor.hasNext(); cursor.next(), ++k)
                {
                    Vector2 p1 = el.pointAt(k);

                    offsetX[index][k] = p1.x - cursor.current().x();
                    offsetY[index][k] = p1.y - cursor.current().y();
                }                
                 
                // The mapping is only needed while bends are inserted, so it is dropped once
                // offsets are computed.
                order[index] = null;
            }
            else if(layoutCount < bendCount)
            {
                offsetX[index] = new double[bendCount];
                offsetY[index] = new double[bendCount];
                order[index] = new int[bendCount];
                Arrays.fill(order[index], -1);
                for(int k = 0, r = 0; r < layoutCount;)
                {
                    final Vector2 p1 = el.pointAt(r); 
                    // Leaves layoutCount - r - 1 bends for the layout points still to match.
                    k = nearestIndex(p1, realizer, k, layoutCount - r - 1);
                    order[index][k] = r;

                    final Segment segm = realizer.segmentAt(k);
                    
                    offsetX[index][k] = p1.x() - segm.x();
                    offsetY[index][k] = p1.y() - segm.y();

                    ++r;
                    ++k;
                }                

                int r = -1;

                for(int k = 0, s = order[index].length; k < s; ++k)
                {
                    if(order[index][k] > -1)
                    {
                        placeBends(el, realizer, index, r, k);
                        r = k;
                    }
                }

                // Closes the last gap, using realizer.pointCount() as the end marker that
                // placeBends reads as the target end.
                placeBends(el, realizer, index, r, realizer.pointCount());
            }
            else
            {
                // Equal counts: bend k simply travels to layout point k.
                offsetX[index] = new double[bendCount];
                offsetY[index] = new double[bendCount];

                final EdgeCursor cursor = realizer.bends();

                for(int k = 0; cursor.hasNext(); cursor.next(), ++k)
                {
                    Vector2 p1 = el.pointAt(k);

                    offsetX[index][k] = p1.x() - cursor.current().x();
                    offsetY[index][k] = p1.y() - cursor.current().y();
                }
            }            
            
            final BendSpec[] bendSpecs = viewAdapter.bendSpecs(edge);

            if(bendSpecs != null)
            {
                for(int i = 0, len = Math.min(realizer.labelCount(),
                    bendSpecs.length); i < len; ++i)
                {
                    final BendItem label = realizer.getLabel(i);

                    if (!equalsNullSafe(label.data(), bendSpecs[i].data()))
                    {
                        // With node animation off, label data changes are applied at once;
                        // otherwise each change is recorded as an AnchorPair and resolved against
                        // the layout and both end nodes' target bounds.
                        if(labelDataAtOnce)
                        {
                            label.setData(bendSpecs[i].data());
                            continue;
                        }

                        final Anchor oldSrc = label.anchor();
                        final Anchor newSrc = bendSpecs[i].resolver()
                            .resolve(new Coordinate(oldSrc.x(), oldSrc.y()), el,
                                viewAdapter.boundsOf(edge.source()),
                                viewAdapter.boundsOf(edge.target()),
                                bendSpecs[i].data());

                        label.recordChange(recorder,
                            new AnchorPair(oldSrc, newSrc));                        
                    }                   
                }
            }            
        }
        
        cache.remove(null);

        // Picks the view behaviour in priority order: focus node, then fit to view, then keep
        // visible, then an immediate jump to the clip.
        if(focusNode != null)
        {
            NodeBounds bnds = viewAdapter.boundsOf(focusNode);
            // Center of the focus node's target bounds; bounds at (100,40) sized 20 by 10 give
            // (110,45).
            targetCenter = new Point2D.Double(bnds.getX() + (bnds.getWidth()*0.5d),
                bnds.getY() + (bnds.getHeight()*0.5d));
        }
        else if(fitToView)
        {
            canvas.setHint(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            canvas.endUpdate(); 

            Rectangle clip = viewAdapter.clipRect();
                        
            clipBounds(graph, viewAdapter, clip);

            final double cX = clip.getX() + (clip.getWidth() * 0.5d);
            final double cY = clip.getY() + (clip.getHeight() * 0.5d);
            
            targetCenter = new Point2D.Double(cX, cY);
                        
            // determine the zoom that fits the clip, then restore the current view
            Rectangle bak = canvas.getVisibleRect();
            double zoom = canvas.getZoom();
            canvas.setView(clip);
            double target = canvas.getZoom();
            canvas.setView(bak);
            canvas.setZoom(zoom);
            
            animation = new ViewportAnimation(canvas).start(target, 
                Points.copy(targetCenter), duration);
            animation.initialize();            
        }
        else if(keepVisible)
        {
            // Keep visible only hides the scroll bars; the view itself is not moved.
            canvas.setHint(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            canvas.endUpdate(); 
        }
        else
        {
            Rectangle clip = viewAdapter.clipRect();
            
            // Without focus, fit or keep visible, the view jumps to the clip at once instead of
            // animating.
            if(clip != null)
            {
                clipBounds(graph, viewAdapter, clip);      
                canvas.setHint(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                canvas.endUpdate(); 
                canvas.setView(clip);
            }
        }
    }
    
    private static boolean equalsNullSafe(Object o1, Object o2)
    {
        // Two nulls count as equal; null against a non-null value counts as different.
        return (o1 == null) ? (o1 == o2) : (o1.equals(o2));
    }    

    /**
     * Here start and end are layout indices whose order entries give matched realizer points; -1
     * and el.pointCount() stand for the source and target ends. The layout points strictly between
     * them are projected onto the line joining the two anchors.
     */
    private void fixBendPoints(EdgeRenderer edge, EdgeLayout el,
        int index, int start, int end)    
    {
        // With no layout point strictly between start and end there is nothing to insert.
        if(start >= end - 1)
            return;            
        
        final Vector2 startAnchor;        

        if(start == -1)
        {
            final Bounds sb = edge.getSourceBounds();
            final Vector2 sa = edge.sourcePoint();
        
            // The realizer's source point is taken relative to the source node's center, so adding
            // the center gives an absolute anchor.
            startAnchor = new Vector2(sa.x() + sb.centerX(), sa.y() + sb.centerY());
        }
        else
            startAnchor = edge.pointAt(order[index][start]);

        final Vector2 endAnchor;      
        
        if(el.pointCount() == end)
        {
            final Bounds tb = edge.getTargetBounds();
            final Vector2 ta = edge.targetPoint();

            endAnchor = new Vector2(ta.x() + tb.centerX(), ta.y() + tb.centerY());
        }
        else
            endAnchor = edge.pointAt(order[index][end]);
        
        // without bends or when the range reaches the edge's end, the missing bends are appended
        if(edge.bendCount() == 0 || el.pointCount() == end)
        {
            for(int m = start + 1; m < end; ++m)
            {
                Vector2 sp = el.pointAt(m);
                Vector2 point = project(sp, startAnchor, endAnchor);

                // Stops at the first bend that addBend cannot add, leaving the remaining layout
                // points in this gap without a bend.
                if(edge.addBend(point.x(), point.y()) == null)
                    return;
            }

            return;
        }

        // Each projected point is looked up against the segment of the end's matched point; the
        // count of successful lookups up to the first null is the offset for later indices.
        Segment target = edge.segmentAt(order[index][end]);
        int offset = 0;
    
        for(int m = start + 1; m < end; ++m)
        {
            Vector2 sp = el.pointAt(m);
            Vector2 point = project(sp, startAnchor, endAnchor);
                    
            Segment found = edge.findSegment(point.x(), point.y(), target, 1);

            if(found == null)
                break;

            ++offset;
        }

        // shift the indices of all bends behind the inserted ones
        if(offset > 0)
        {                
            final int value = order[index][end];
            
            for(int i = 0, length = order[index].length;
                i < length; ++i)
            {
                if(order[index][i] >= value)
                    order[index][i] += offset;
            }
        }            
    }

    /**
     * Counterpart of fixBendPoints for surplus bends: start and end are bend indices whose order
     * entries give layout indices, with -1 and edge.pointCount() as the source and target ends.
     * Every bend between them gets an offset to its projection.
     */
    private void placeBends(EdgeLayout el, EdgeRenderer edge, int index, int start, int end)    
    {
        if(start >= end - 1)
            return;            
        
        final Vector2 startAnchor;

        if(-1 == start)
        {
            final NodeBounds sb;
            sb = viewAdapter.boundsOf(edge.edge().source());
            
            final Vector2 sa = el.sourcePoint();
        
            // Anchor from the layout's source point plus the source node's target center; sa (5,0)
            // with bounds at (100,40) sized 20 by 10 gives (115,45).
            startAnchor = new Vector2(sa.x() + sb.getX() + sb.getWidth() * 0.5d,
                sa.y() + sb.getY() + sb.getHeight() * 0.5d);
        }
        else
            startAnchor = el.pointAt(order[index][start]);

        final Vector2 endAnchor;

        if(edge.pointCount() == end)
        {
            final NodeBounds tb;
            tb = viewAdapter.boundsOf(edge.edge().target());

            final Vector2 ta = el.targetPoint();

            endAnchor = new Vector2(ta.x() + tb.getX() + tb.getWidth() * 0.5d,
                ta.y() + tb.getY() + tb.getHeight() * 0.5d);
        }
        else
            endAnchor = el.pointAt(order[index][end]);
        
        // move the unmatched bends onto the line between the neighbouring anchors
        for(int m = start + 1; m < end; ++m)
        {
            final Segment segm = edge.segmentAt(m);            

            Vector2 point = project(segm.x(), segm.y(), startAnchor, endAnchor);
                
            offsetX[index][m] = point.x() - segm.x();
            offsetY[index][m] = point.y() - segm.y();  
        }
    }

    /**
     * Returns the index from offset onward nearest to anchor by squared distance, searching only
     * while k + s is below the point count so s points remain for later matches. With 5 points,
     * offset 1 and s 2, indices 1 and 2 are tried; if none can be tried, offset is returned.
     */
    private int nearestIndex(Vector2 anchor, EdgeLayout el, int offset, int s)
    {
        double min = Double.MAX_VALUE;
        int result = offset;
        
        for(int k = offset, length = el.pointCount();
            k + s < length; ++k)
        {
            if(k >= length)
                break;
            
            Vector2 r = el.pointAt(k);

            final double dx = anchor.x() - r.x();
            final double dy = anchor.y() - r.y();
            final double dist = dx*dx + dy*dy;

            if(min > dist)
            {
                min = dist;
                result = k;
            }            
        }

        return result;
    }    

    /**
     * Delegates to the clipper given at construction; initialize does not use the returned
     * rectangle.
     */
    Rectangle2D clipBounds(GraphModel graph, Viewport layout, Rectangle2D clip)
    {
        return clipper.clip(graph, layout, clip);
    }
    
    /**
     * Must be called after initialize and before finish, since finish clears the cache this method
     * reads.
     */
    public void setProgress(double progress)
    {
        final double t1;
        final double t2;
        
        // t1 is the step since the previous call, t2 the remaining weight; a value v blends as t2
        // * start + progress * target, so start 10, target 50 at progress 0.25 gives 20.
        t1 = progress - this.progress;
        t2 = 1.0d - progress;
        this.progress = progress;

        if(progress < 1d)
        {
            final boolean filter = !isEdgesEnabled();

            int index = 0;
            
            for(PortCursor nodes = graph.portCursor();
                nodes.hasCurrent(); nodes.moveNext(), ++index)
            {
                final EdgeRef node = nodes.current();
                final NodeBounds bnds = viewAdapter.boundsOf(node);
                final Bounds item = graph.bounds(node);

                if(sizeChanged[index])
                {
                    item.setSize(t2 * startWidth[index] + progress * bnds.getWidth(),
                                 t2 * startHeight[index] + progress * bnds.getHeight());
                }

                item.setBoundsOrigin(t2 * startX[index] + progress * bnds.getX(),
                                 t2 * startY[index] + progress * bnds.getY());

                // Only ports recorded as AnchorPairs by initialize are blended and refreshed;
                // ports updated directly there hold other data and are left alone.
                if(!filter)
                {
                    for(int i = 0, len = item.portCount(); i < len; ++i)
                    {
                        final PortItem port = item.port(i);
                        final Object data = port.data();                        

                        if(data instanceof AnchorPair)
                        {
                            ((AnchorPair)data).apply(t2, progress);
                            port.refresh();
                        }
                    }                    
                }
            }

            // With nodes disabled, bend anchors are not animated.
            final boolean animateLabels = isNodesEnabled();

            index = 0;
            
            for(NodeCursor edges = graph.edges();
                edges.hasCurrent(); edges.moveNext(), ++index)
            {
                final NodeRef edge = edges.current();
                         
                final EdgeLayout el = viewAdapter.edgeLayout(edge);

                // An edge skipped by initialize has no start data.
                if(el == null)
                    continue;

                final EdgeRenderer realizer = graph.renderer(edge);
                
                final Vector2 p1 = el.sourcePoint();
                final Vector2 p2 = startPoints[index];
          
                realizer.sourceNode().setLocation(t2 * p2.x() + progress * p1.x(),
                         t2 * p2.y() + progress * p1.y());
                                 
                final Vector2 p3 = el.targetPoint();
                final Vector2 p4 = endPoints[index];
                
                realizer.targetNode().setLocation(t2 * p4.x() + progress * p3.x(),
                t2 * p4.y() + progress * p3.y());
                
                int i = 0;

                for(EdgeCursor cursor = realizer.bends();
                    cursor.hasNext(); cursor.next(), ++i)
                {
                    // Bends move by the step times their total offset, so the moves add up:
                    // progress 0.25 then 0.6 moves 0.25 then 0.35 of the offset, 0.6 in all.
                    cursor.current().moveBy(t1 * offsetX[index][i],
                        t1 * offsetY[index][i]);
                }
              
                if(animateLabels)
                {
                    for(int k = 0, len = realizer.labelCount(); k < len; ++k)
                    {
                        BendItem label = realizer.getLabel(k);
                        Object data = label.data();                        

                        if(data instanceof AnchorPair)
                        {
                            ((AnchorPair)data).apply(t2, progress);
                            label.refresh();
                        }
                    }
                }                
            }                        
            
            // Each redirected edge end holds the value the mapper produced in initialize, blended
            // here by the same weights.
            if(!cache.isEmpty())
            {
                for(Iterator iterator = cache.keySet().iterator(); iterator.hasNext();)
                {
                    EdgeEnd item = (EdgeEnd)iterator.next();

                    ((Lerpable)item.getValue()).apply(t2, progress);
                }
            }
        }
        else
        {
            // Final step: ports and labels receive the target resolver and data instead of an
            // interpolated AnchorPair.
            if(isEdgesEnabled())
            {
                for(PortCursor nodes = graph.portCursor(); nodes.hasCurrent();
                    nodes.moveNext())
                {
                    final EdgeRef node = nodes.current();
                    final PortSpec[] specs = viewAdapter.portSpecs(node);

                    if(specs != null)
                    {
                        final Bounds item = graph.bounds(node);
                        final int minLen = Math.min(item.portCount(), specs.length);
                        
                        for(int i = 0; i < minLen; ++i)
                        {
                            item.port(i).setAnchor(specs[i].resolver(), specs[i].data());
                        }
                    }                
                }
            }

            if(isNodesEnabled())
            {
                for(NodeCursor edges = graph.edges(); edges.hasCurrent();
                    edges.moveNext())
                {
                    final NodeRef edge = edges.current();
                    final BendSpec[] bendSpecs = viewAdapter.bendSpecs(edge);

                    if(bendSpecs != null)
                    {
                        final EdgeRenderer realizer = graph.renderer(edge);
                        final int minLen = Math.min(realizer.labelCount(), bendSpecs.length);
                        
                        for(int i = 0; i < minLen; ++i)
                        {
                            realizer.getLabel(i).setAnchor(bendSpecs[i].resolver(), bendSpecs[i].data());
                        }
                    }
                }            
            }
            
            NodeSync.apply(graph, viewAdapter);
            
            if(!cache.isEmpty())
            {
                for(Iterator iterator = cache.entrySet().iterator();
                    iterator.hasNext();)
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    EdgeEnd key = (EdgeEnd)entry.getKey();
                    
                    ((Lerpable)key.getValue()).apply(0, 1);
                    key.setValue(((InterpolatorFactory)entry.getValue()).
                                 create().interpolate(key.getX(), key.getY()));
                }
            }
        }

        // A focus node moves the canvas center from the start center to targetCenter; (0,0) toward
        // (200,100) at progress 0.5 gives (100,50), and the viewport animation is not driven.
        if(focusNode != null)
        {
            canvas.setCenter(t2 * center.getX() + progress * targetCenter.getX(),
                t2 * center.getY() + progress * targetCenter.getY());
            return;
        }
        
        if(fitToView && animation != null)
            animation.setProgress(progress);                
    }

    /**
     * Clears the cache, finishes the viewport animation if one was made, and restores the scroll
     * policies saved by initialize.
     */
    public void finish()
    {
        cache = null;

        if(animation != null)
            animation.finish();        
                
        canvas.clearMarks();        
        canvas.resetView();
        canvas.setHint(savedVerticalPolicy, savedHorizontalPolicy);
        canvas.refresh();
        canvas.endUpdate();
    }

    /** Projects p onto the line through a and b. */
    private static Vector2 project(Vector2 p, Vector2 a, Vector2 b)
    {
        return Geometry.project(p.x(), p.y(), a.x(), a.y(), b.x(), b.y());
    }

    private static Vector2 project(double px, double py,
        Vector2 a, Vector2 b)
    {
        return Geometry.project(px, py, a.x(), a.y(), b.x(), b.y());
    }
    
    private static final long key = HashNode
        .createNode(2747506199078682399L,
        -6370391475147020450L, null).mix(179030417982603L);

    public boolean isKeepVisible()
    {
        return keepVisible;
    }

    public void setKeepVisible(boolean keepVisible)
    {
        this.keepVisible = keepVisible;
    }
    
}
