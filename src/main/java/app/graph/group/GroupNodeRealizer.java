package app.graph.group;

import app.table.Bounds;
import app.table.GraphData;
import app.table.NodeRealizer;
import app.table.PortItem;
import app.table.RealizerContextFactory;
import app.table.RenderingHints;
import app.table.SizeProvider;
import app.graph.EdgeRef;
import app.graph.PortCursor;
import a.io.StreamVersionException;
import a.geom.Ray;
import a.geom.Spacing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class GroupNodeRealizer extends NodeRealizer implements GroupRealizer, GroupState, SizeProvider {
	/**
	 * The shared default group closed icon.
	 * This icon is used, if this realizer was initialized without a 
	 * <code>GroupState</code> source.
	 */
	public static final Icon CLOSED_GROUP_ICON;
	
	/**
	 * The shared default group open icon.
	 * This icon is used, if this realizer was initialized without a 
	 * <code>GroupState</code> source.
	 */
	public static final Icon OPEN_GROUP_ICON;
	
	/**
	 * Holds the dirty state of a group node.
	 */
	private boolean dirty;
	
	/**
	 * The icon shown by the label of a closed group.
	 */
	private Icon closedIcon;
	
	/**
	 * The icon shown by the label of an opened group.
	 */
	private Icon openIcon;
	
	/**
	 * The closed state.
	 */
	private boolean closed = false;
	
	/**
	 * The width of a group in the closed state.
	 */
	private double closedWidth = 100d;
	
	/**
	 * The height of a group in the closed state.
	 */
	private double closedHeight = 80d;

	/**
	 * The expansion state.
	 */
	private boolean expanded = true;

	/**
	 * The dynamic size resizing state.
	 */
	private boolean autoResize;

	/**
	 * The top label insets.
	 * @see #setLabelInsets(Spacing)
	 */
	private double labelInsetTop = 15d;

	/**
	 * The bottom label insets.
	 * @see #setLabelInsets(Spacing)
	 */
	private double labelInsetBottom = 15d;

	/**
	 * The left label insets.
	 * @see #setLabelInsets(Spacing)
	 */
	private double labelInsetLeft = 15d;

	/**
	 * The right label insets.
	 * @see #setLabelInsets(Spacing)
	 */
	private double labelInsetRight = 15d;

	/**
	 * The top inset of the bounding box of a closed group.
	 * @see #setClosedInsets(Spacing)
	 */
	private double closedInsetTop = 0d;

	/**
	 * The bottom inset of the bounding box of a closed group.
	 * @see #setClosedInsets(Spacing)
	 */
	private double closedInsetBottom = 0d;

	/**
	 * The left inset of the bounding box of a closed group.
	 * @see #setClosedInsets(Spacing)
	 */
	private double closedInsetLeft = 0d;

	/**
	 * The right inset of the bounding box of a closed group.
	 * @see #setClosedInsets(Spacing)
	 */
	private double closedInsetRight = 0d;

	/**
	 * The label showing the open or closed icon of this group.
	 * @see #getLabel()
	 */
	private PortItem label;

	/**
	 * Whether a closed group paints a preview of its inner graph.
	 * @see #setAutoBoundsFeedback(boolean)
	 * @see #isAutoBoundsFeedback()
	 */
	private boolean autoBoundsFeedback = false;
	
	/**
	 * Whether the fill color is darkened according to the nesting depth.
	 */
    private boolean shadowEnabled = true;

	static Class resourceClass;

	static {
		Icon closedIcon1 = null;
		Icon openIcon1 = null;
		// The resource class is looked up once and cached. A missing class surfaces as
		// NoClassDefFoundError.
		Class eClass = resourceClass == null ? (resourceClass = loadClass("a.j.b.p")) : resourceClass; //$NON-NLS-1$

		// Any failure while loading an image leaves that icon null, and the drawn default icon
		// below is used instead.
		try {
			closedIcon1 = new ImageIcon(eClass.getResource("resource/default_closed_group_icon.gif")); //$NON-NLS-1$
			openIcon1 = new ImageIcon(eClass.getResource("resource/default_open_group_icon.gif")); //$NON-NLS-1$
		} catch (Exception e) {}
		
		if (closedIcon1 == null) {
			closedIcon1 = new DefaultClosedGroupIcon();
		}
	
		if (openIcon1 == null) {
			openIcon1 = new DefaultOpenGroupIcon();
		}
		CLOSED_GROUP_ICON = closedIcon1 ;
		OPEN_GROUP_ICON = openIcon1;
	}
	
	/**
	 * Constructs a new GroupNodeRealizer instance.
	 */
	public GroupNodeRealizer() {
		super();
		initDefaults();
	}

	/**
	 * Constructs a new <code>GroupNodeRealizer</code> with the same parameters 
	 * as the source realizer.
	 * 
	 * @see #copy(Bounds)
	 */
	public GroupNodeRealizer(final Bounds sourceRealizer) {
		super(sourceRealizer);
		// State is copied only from a GroupState source. Any other source gets the shared default
		// icons.
		if (sourceRealizer instanceof GroupState) {
			copyFrom((GroupState) sourceRealizer);
		} else {
			closedIcon = CLOSED_GROUP_ICON;
			openIcon = OPEN_GROUP_ICON;
		}
	}

	/**
	 * Copies the state instance variables of the given <code>GroupState</code>
	 * 
	 * @param groupState
	 *            a <code>GroupState</code>
	 */
	private void copyFrom(final GroupState groupState) {
		if (groupState instanceof GroupNodeRealizer) {
			final GroupNodeRealizer gnr = (GroupNodeRealizer) groupState;
			this.expanded = gnr.expanded;
		    this.closedWidth = gnr.closedWidth;
		    this.closedHeight = gnr.closedHeight;
		    this.closedIcon = gnr.closedIcon;
		    this.openIcon = gnr.openIcon;
		    this.closed = gnr.closed;
		    this.label = gnr.label;
		    this.labelInsetTop = gnr.labelInsetTop;
		    this.labelInsetBottom = gnr.labelInsetBottom;
		    this.labelInsetLeft = gnr.labelInsetLeft;
		    this.labelInsetRight = gnr.labelInsetRight;
		    this.closedInsetTop = gnr.closedInsetTop;
		    this.closedInsetBottom = gnr.closedInsetBottom;
		    this.closedInsetLeft = gnr.closedInsetLeft;
		    this.closedInsetRight = gnr.closedInsetRight;
		    this.autoBoundsFeedback = gnr.autoBoundsFeedback;
		    this.shadowEnabled = gnr.shadowEnabled;
		    this.autoResize = gnr.autoResize;
		} else {
			this.closed = groupState.isClosed();
			final Spacing labelInsets = groupState.getLabelInsets();
			this.labelInsetTop = labelInsets.top;
			this.labelInsetBottom = labelInsets.bottom;
			this.labelInsetLeft = labelInsets.left;
			this.labelInsetRight = labelInsets.right;
			final Spacing closedInsets = groupState.getClosedInsets();
			this.closedInsetTop = closedInsets.top;
			this.closedInsetBottom = closedInsets.bottom;
			this.closedInsetLeft = closedInsets.left;
			this.closedInsetRight = closedInsets.right;
		}
		// The copied label is cloned and given this realizer as owner, so two realizers never
		// share one label instance.
		if (label != null) {
			label = (PortItem) label.clone();
			label.setOwner(this);
		}
	}

	private void initDefaults() {
		final PortItem labelItem = getStyle();
		labelItem.setType((byte) 102);
		labelItem.setLineWidth(16);
		labelItem.setForeground(Color.darkGray);
		labelItem.setBackground(Color.white);
		labelItem.setAlignment((byte) 2);
		labelItem.setPlacement((byte) 1);
		labelItem.setOpacity(0);
		// Instances start with the shared icons, which writeState recognises by identity and
		// stores as a flag only.
		closedIcon = CLOSED_GROUP_ICON;
		openIcon = OPEN_GROUP_ICON;
	}

	public Bounds copy(final Bounds sourceRealizer) {
		GroupNodeRealizer gnr = new GroupNodeRealizer(sourceRealizer);
		// A source without group state only supplies the base realizer data, so the group settings
		// are taken from this realizer.
		if (!(sourceRealizer instanceof GroupState)) {
			gnr.copyFrom(this);
		}
		return gnr;
	}

	/**
	 * Computes the label insets enlarged by the space taken by the
	 * visible style label on the side it is placed at.
	 * @return the insets of this group node.
	 */
	public Spacing computeInsets() {
		// Only a visible style label adds space, and only on the side its type places it. Modes 2
		// and 3 skip the vertical sides; modes 1 and 3 skip the horizontal sides. Example: type
		// 102 with height 20 and labelInsetTop 15 gives a top inset of 35.
		double topInset = 0d;
		double bottomInset = 0d;
		double leftInset = 0d;
		double rightInset = 0d;

		if (getItemCount() > 0) {
			final PortItem labelItem = getStyle();

			if (labelItem.isVisible()) {
				switch (labelItem.getType()) {
					// label types that take space at the top
					case 102:
					case 117:
					case 118:
						if (labelItem.getMode() == 2 ||
							labelItem.getMode() == 3) {
							break;
						}
						topInset = labelItem.getHeightValue();
						break;
					// label types that take space at the bottom
					case 101:
					case 119:
					case 120:
						if (labelItem.getMode() == 2 ||
							labelItem.getMode() == 3) {
							break;
						}
						bottomInset = labelItem.getHeightValue();
						break;
					// label type that takes space at the left
					case 115:
						if (labelItem.getMode() == 1 ||
							labelItem.getMode() == 3) {
							break;
						}
						leftInset = labelItem.getWidthValue();
						break;
					// label type that takes space at the right
					case 116:
						if (labelItem.getMode() == 1 ||
							labelItem.getMode() == 3) {
							break;
						}
						rightInset = labelItem.getWidthValue();
						break;
				}
			}
		}
		return new Spacing(topInset + labelInsetTop,
				leftInset + labelInsetLeft,
				bottomInset + labelInsetBottom,
				rightInset + labelInsetRight);
	}
	
	/**
	 * @param insets the top, left, bottom and right insets.
	 * @see #setClosedInsets(Spacing)
	 */
	public void setInsets(final Insets insets) {
		setInsets(new Spacing(insets));
	}
	
	/**
	 * Sets the closed insets.
	 * @see #setClosedInsets(Spacing)
	 */
	public void setInsets(final Spacing insets) {
		setClosedInsets(insets);
	}

	/**
	 * Manual resizing is allowed only while the group is expanded and open.
	 */
	public boolean isSizeChangeable() {
		return expanded && !closed;
	}

	/**
	 * This method is called to change the expanded state.
	 * When expanding an open group, the closed insets are recomputed from
	 * the current bounds.
	 * 
	 * @param expanded
	 *            is true iff the group node is expanded.
	 * @see #isExpanded()
	 */
	public void setExpanded(final boolean expanded) {
		// Only the switch from collapsed to expanded recomputes the closed insets. The insets must
		// be set before expanded becomes true, because updateBounds returns early while collapsed
		// and reads these insets once expanded.
		if (!this.expanded && expanded) {
			if (!closed && !isEmptyGroup()) {
				final Rectangle2D labelBox = computeClosedBounds();
				final double maxX = labelBox.getX() + labelBox.getWidth();
				final double maxY = labelBox.getY() + labelBox.getHeight();
				// Each inset is how far the current bounds reach past the label box, never
				// negative. With x 10, width 200 and a label box ending at 190, the right inset is
				// 210 - 190 = 20.
				closedInsetRight = x + width > maxX ? x + width - maxX : 0d;
				closedInsetTop = y < labelBox.getY() ? labelBox.getY() - y : 0d;
				closedInsetBottom = y + height > maxY ? y + height - maxY : 0d;
				closedInsetLeft = x < labelBox.getX() ? labelBox.getX() - x : 0d;
			}
			this.expanded = expanded;
			updateBounds();
		} else {
			this.expanded = expanded;
		}
	}
	
	/**
	 * Returns the closed bounds of this group node.
	 * @see #computeClosedBounds()
	 */
	public Rectangle2D getBoundingBox() {
		return computeClosedBounds();
	}

	public void revalidate() {
		updateBounds();
	}

	/**
	 * @param insets
	 *            the top, left, bottom and right insets.
	 * @see #setLabelInsets(Spacing)
	 */
	public void setLabelInsets(final Insets insets) {
		setLabelInsets(new Spacing(insets));
	}

	/**
	 * The margins or space above, at the left, bottom and right side between
	 * the bounding box of the node's labels and the node's bounding box.
	 * 
	 * @param insets
	 *            the top, left, bottom and right insets.
	 * @see #computeClosedBounds()
	 */
	public void setLabelInsets(Spacing insets) {
		labelInsetBottom = insets.bottom;
		labelInsetTop = insets.top;
		labelInsetLeft = insets.left;
		labelInsetRight = insets.right;
		updateBounds();
	}
	
	public Spacing getLabelInsets() {
		return new Spacing(labelInsetTop, labelInsetLeft, 
				labelInsetBottom, labelInsetRight);
	}
	
	/**
	 * @param insets the top, left, bottom and right insets.
	 * @see #setClosedInsets(Spacing)
	 */
	public void setClosedInsets(Insets insets) {
		setClosedInsets(new Spacing(insets));
	}

	/**
	 * Specifies the margins between the sides of the closed bounding box
	 * and the sides of the bounding box of an open group.
	 * @param insets the top, left, bottom and right insets
	 * @see #getClosedInsets()
	 * @see #setLabelInsets(Spacing)
	 */
	public void setClosedInsets(final Spacing insets) {
		closedInsetTop = insets.top;
		closedInsetBottom = insets.bottom;
		closedInsetRight = insets.right;
		closedInsetLeft = insets.left;
		updateBounds();
	}

	/**
	 * Retrieves the margins between the sides of the closed bounding box
	 * and the sides of the bounding box of an open group.
	 * @see #setClosedInsets(Spacing)
	 */
	public Spacing getClosedInsets() {
		return new Spacing(closedInsetTop, closedInsetLeft, 
				closedInsetBottom, closedInsetRight);
	}
	
	public Icon getClosedIcon() {
		return closedIcon;
	}

	/**
	 * @see #getClosedIcon()
	 */
	public void setClosedIcon(Icon icon) {
		this.closedIcon = icon;
		// The new icon reaches the label only if it matches the current state. Otherwise it is
		// applied by the next setClosed.
		if (closed) {
			getLabel().setIcon(closedIcon);
		}
	}

	public Icon getOpenIcon() {
		return openIcon;
	}
	
	/**
	 * @see #getOpenIcon()
	 */
	public void setOpenIcon(final Icon openIcon) {
		this.openIcon = openIcon;
		if (!closed) {
			getLabel().setIcon(this.openIcon);
		}
	}

	public double getClosedWidth() {
		return closedWidth;
	}
	
	public void setClosedWidth(double width) {
		closedWidth = width;
	}
	
	public double getClosedHeight() {
		return closedHeight;
	}
	
	public void setClosedHeight(double height) {
		closedHeight = height;
	}
	
	/**
	 * Changes the closed state.
	 * @see #isClosed()
	 */
	public void setClosed(final boolean closed) {
	    //set new icon
	    getLabel().setIcon(closed ? closedIcon : openIcon);
	    // The icon is set before the early return, so a call with the unchanged state still syncs
	    // the label with the current icons.
	    if (this.closed == closed) {
			return;
		}
		this.closed = closed;
		// Closing only grows the remembered closed size, up to the size provider's preferred size.
		// With closedWidth 100 and a preferred width of 140 it becomes 140; with a preferred width
		// of 60 it stays 100.
		if (closed) {
			// consider the preferred size of the size provider,
			// if it is bigger than the set closed width and height
			final SizeProvider sp = getSizeProvider(); 
			if (sp != null) {
				final double w = sp.getPreferredSize().getWidth();
				final double h = sp.getPreferredSize().getHeight();
				if (closedWidth < w) {
					closedWidth = w;
				}
				if (closedHeight < h) {
					closedHeight = h;
				}
			}
			super.setBounds(x, y, closedWidth, closedHeight);
		} else {
			// On opening, the current bounds are still the closed ones. They are saved as the
			// closed size before updateBounds replaces them with the bounds derived from the
			// children.
			closedWidth = width;
			closedHeight = height;
			markDirty();
			updateBounds();
		}
	}

	/**
	 * @see #setClosed(boolean)
	 */
	public boolean isClosed() {
		return closed;
	}

	public void setAutoBoundsFeedback(boolean feedback) {
		this.autoBoundsFeedback = feedback;
	}

	public boolean isAutoBoundsFeedback() {
		return autoBoundsFeedback;
	}

	/**
	 * Returns true if the group is expanded.
	 */
	public boolean isExpanded() {
	    return expanded;
	}

	//--------------------------------------------------------------------------------
	// Painting Code
	//

	/**
	 * Paints the node and, depending on the rendering hint, the icon label.
	 */
	public void paint(Graphics2D gfx) {
		// Bounds are brought up to date before anything is painted.
		if (dirty) {
			//ensure correct bounds
			updateBounds();
		}
		super.paint(gfx);
		paintLabel(gfx, true);
	}

	protected void paintNode(final Graphics2D gfx) {
		if (isDirty()) {
			//ensure correct bounds
			updateBounds();
		}
		final Selection graph = getGraph();
		if (graph != null) {
			final Color col = getColor();
			if (col == null || !shadowEnabled) {
				paintSuper(gfx);
			} else {
				Color color = col;
				// Each channel is reduced by 20 per nesting level and clamped at 0, keeping alpha.
				// Depth 3 turns (200, 100, 50) into (140, 40, 0).
				int depth = graph.getDepth(getEdgeRef());
				if (depth > 0) {
					//reduce by 20 for each depth
					color = new Color(Math.max(col.getRed() - 20 * depth, 0),
							  Math.max(col.getGreen() - 20 * depth, 0),
							  Math.max(col.getBlue() - 20 * depth, 0),
							  col.getAlpha());
				}
				setColor(color);
				paintSuper(gfx);
				// The original color is restored, so the darkening affects only this paint and
				// never the stored color.
				setColor(col);
			}
			if (isClosed() && isAutoBoundsFeedback()) { 
				paintOpenIcon(gfx);
			}
			
			paintLabel(gfx, false);
		} else {
			paintSuper(gfx);
		}
	}
	
	protected void paintLabel(final Graphics2D gfx, final boolean fromPaint) {
		if (shouldPaintLabel(gfx, fromPaint)) {
		    getLabel().paint(gfx);
		}
	}
	
	/**
	 * The paint path (fromPaint true) draws the label only when the hint is explicitly ON. The
	 * paintNode path draws it unless the hint is explicitly OFF. With the hint unset, only the
	 * paintNode path draws it.
	 */
	private static boolean shouldPaintLabel(final Graphics2D gfx, final boolean fromPaint) {
		Object hint = gfx.getRenderingHint(RenderingHints.ICON_LABEL_PAINTING);
		return fromPaint ? RenderingHints.ICON_LABEL_PAINTING_ON.equals(hint)
					: !RenderingHints.ICON_LABEL_PAINTING_OFF.equals(hint);				
	}
	
	protected void paintSuper(final Graphics2D gfx) {
	    super.paintNode(gfx);
	}

	//--------------------------------------------------------------------------------
	// Label Support
	//

	/**
	 * @param enable whether to darken the fill color by nesting depth or not.
	 */
	public void setShadowEnabled(boolean enable) {
		this.shadowEnabled = enable;
	}

	/**
	 * @return whether the fill color is darkened by nesting depth.
	 */
	public boolean isShadowEnabled() {
		return shadowEnabled;
	}

	/**
	 * Sets the icon label for this node.
	 * @see #getLabel()
	 */
	public void setLabel(PortItem label) {
		this.label = label;
		label.setOwner(this);
	}
	
	/**
	 * Returns the icon label of this realizer, creating it on first use.
	 * 
	 * @return the current label of this realizer.
	 * @see #setLabel(PortItem)
	 */
	public PortItem getLabel() {
		// The icon label is created lazily on first access and owned by this realizer.
		if (label == null) {
			label = new PortItem();
			label.setType((byte) 117);
			label.setOpacity(1);
			label.setOwner(this);
		}
		return label;
	}

	//--------------------------------------------------------------------------------
	// Sizing Code
	//

	/**
	 * Returns the bounds of this node realizer, updating them first 
	 * if they are dirty.
	 */
	public Rectangle2D.Double getBounds() {
		if (dirty) {
			updateBounds();
		}
		return super.getBounds();
	}
	
	/**
	 * Returns true if there is no node, no hierarchy or the group
	 * has no children.
	 */
	private boolean isEmptyGroup() {
		// No node, no graph or no children all count as an empty group. Such a group keeps its own
		// bounds instead of deriving them from children.
		final EdgeRef folder = getEdgeRef();
		if (folder == null) {
			return true;
		}
		final Selection graph = getGraph();
		return graph == null || !graph.getChildren(folder).ok();
	}

	/**
	 * Updates the bounds of this node realizer.
	 */
	protected void updateBounds() {
		// While collapsed the bounds are left as they are and dirty stays set, so the next access
		// after expanding recomputes them.
		if (!expanded) {
			return;
		}
		else if (autoResize || (!closed && !isEmptyGroup())) {
			
	        // Bounds are first set from the children and dirty is cleared before the size provider
	        // is queried. Any bound getter reached from there sees dirty false and does not
	        // re-enter updateBounds.
	        final Rectangle2D egb = computeBounds();
	        setSize(egb.getWidth(), egb.getHeight());
			setBoundsOrigin(egb.getX(), egb.getY());
			dirty = false;
			
			// ensure the preferred size of the size provider
			final SizeProvider sp = getSizeProvider();
			if (sp != null) {
				// The size provider and the label size can only enlarge the computed box, never
				// shrink it.
				egb.setFrame(egb.getX(), egb.getY(),
		        	Math.max(egb.getWidth(), sp.getPreferredSize().getWidth()),
	                Math.max(egb.getHeight(), sp.getPreferredSize().getHeight()));
			}
	        
	        if (autoResize) {
	        	final Dimension2D ld = computeLabelSize();
	        	egb.setFrame(egb.getX(), egb.getY(),
		        		Math.max(egb.getWidth(), ld.getWidth()),                
		        		Math.max(egb.getHeight(), ld.getHeight()));
	        }
	        
	        setSize(egb.getWidth(), egb.getHeight());
	    	setBoundsOrigin(egb.getX(), egb.getY());
	    	dirty = false;
		}
	}
	
	/**
	 * A closed group, or one without children, gets a box at its own origin sized by the insets
	 * alone. With all insets 15 that box is 30 by 30.
	 */
	protected Rectangle2D computeClosedBounds() {
		final Spacing insets = computeInsets();
		if (closed || isEmptyGroup()) {
			return new Rectangle2D.Double(x, y, insets.left + insets.right, 
                                               insets.top + insets.bottom);
		}
	    final Rectangle2D labelBounds = computeLabelBounds();
	    // Otherwise the joined child bounds are grown outward by the insets on each side.
	    labelBounds.setFrame(labelBounds.getX() - insets.left, 
	            			 labelBounds.getY() - insets.top, 
                             labelBounds.getWidth() + insets.left + insets.right,
                             labelBounds.getHeight() + insets.top + insets.bottom);
	    return labelBounds;
	}

	/**
	 * A closed group, or one without children, keeps its current bounds. Otherwise the closed
	 * bounds are grown by the closed insets.
	 */
	protected Rectangle2D computeBounds() {
	    if (closed || isEmptyGroup()) {
	        return new Rectangle2D.Double(x, y, width, height);
	    } else {
	        final Rectangle2D cb = computeClosedBounds();
            cb.setFrame(cb.getX() - closedInsetLeft,
		                  cb.getY() - closedInsetTop,
		                  cb.getWidth() + closedInsetLeft + closedInsetRight,
		                  cb.getHeight() + closedInsetTop + closedInsetBottom);
	        return cb;
	    }
	}
	
	/**
	 * Computes the joined bounds of the realizers of all children.
	 */
	protected Rectangle2D computeLabelBounds() {
		// This rectangle starts with negative size and is handed to each child realizer's
		// setFrame. Without a graph or children it is returned unchanged as (-1, -1, -1, -1).
		final Rectangle2D outBounds = 
			new Rectangle2D.Double(-1d, -1d, -1d, -1d);
		final Selection graph = getGraph();
		if (graph != null) {
			final EdgeRef edgeRef = getEdgeRef();
			final GraphData folderData = (GraphData) edgeRef.getGraph();
			if (graph.hasChildren(edgeRef)) {
				final PortCursor c = graph.getChildren(edgeRef);
				while (c.ok()) {
					folderData.bounds(c.current()).setFrame(outBounds);
					c.next();
				}
			}
		}
		return outBounds;
	}

	/**
	 * @return the hierarchy of this realizer's graph.
	 */
	protected Selection getGraph() {
		final EdgeRef edgeRef = getEdgeRef();
		if (edgeRef == null) {
			return null;
		}
		return Selection.forGraph(edgeRef.getGraph());
	}

	/**
	 * @return the current dirty state.
	 */
	protected boolean isDirty() {
		return dirty;
	}

	/**
	 * Marks this realizer dirty
	 */
	protected void markDirty() {
		dirty = true;
	}
	
    /**
     * Paints the inner graph scaled into the center
     * of this group node.
     */
    protected void paintOpenIcon(final Graphics2D gfx) {
    	final Selection graph = getGraph();
    	if (graph == null) {
    		return;
    	}
    	final EdgeRef edgeRef = getEdgeRef();
    	if (edgeRef == null || !graph.hasCursor(edgeRef)) {
    		return; 
    	}
        final GraphData folder = (GraphData) graph.dataOf(edgeRef);
        // -- Compute inner bounds for icon.
        double w = getWidth() - labelInsetLeft - labelInsetRight;
        double h = getHeight() - labelInsetTop - labelInsetBottom;
        double x = getMinX() + labelInsetLeft + 0.5d * w;
        double y = getMinY() + labelInsetTop + 0.5d * h;
        if (getItemCount() > 0) {
        	final PortItem labelItem = getStyle();
			if (labelItem.isVisible()) {
			    switch (labelItem.getAlignment()) {
					case 1:
					    switch (labelItem.getType()) {
		    			    case 102:
		    				case 117:
		    				case 118:
		    					h -= labelItem.getHeightValue();
		    					y += labelItem.getHeightValue() / 2.0d;
		    					break;
		    				case 101:
		    				case 119:
		    				case 120:
		    					h -= labelItem.getHeightValue();
		    					y -= labelItem.getHeightValue() / 2.0d;
		    					break;
		    				case 115:
		    					w -= labelItem.getWidthValue();
		    					x += labelItem.getWidthValue() / 2.0d;
		    					break;
		    				case 116:
		    					w -= labelItem.getWidthValue();
		    					x -= labelItem.getWidthValue() / 2.0d;
		    					break;
			    			}
						break;
			    }
			}
        }
        
		// There is no room to draw when either side is 5 or less.
		if (h <= 5 || w <= 5) {
	    	return;
	    }

		//save transform
        final AffineTransform baseTransform = gfx.getTransform();
        gfx.translate(x, y);
        //center & scale to fit into given bounds
        final Rectangle rect = folder.getBoundingBox();
        // The uniform scale fits the inner graph into the inner area. With w 100, h 50 and a 200
        // by 200 box, the scale is min(0.5, 0.25) = 0.25.
        double scale = Math.min(w / rect.getWidth(), h / rect.getHeight());
        gfx.scale(scale, scale);
        gfx.translate(-rect.getCenterX(), -rect.getCenterY());
        
        //compute absolute scale
        scale = scale * baseTransform.getScaleX();
        final Double minLOD = (Double)
            gfx.getRenderingHint(RenderingHints.MIN_DETAIL_SCALE);
        
        //paint the level of detail fitting the scale
        final RealizerContextFactory rcf = new RealizerContextFactory();
        // Above MIN_DETAIL_SCALE the graph is painted in detail, within a factor of 4 below it in
        // simplified form, and below that not at all. With a minimum of 0.5: 0.6 is detailed, 0.2
        // is simplified (0.8 > 0.5), and 0.1 draws nothing.
        if (minLOD == null || scale > minLOD.doubleValue()) {
        	rcf.paintDetailed(gfx, folder);
        	gfx.setTransform(baseTransform);
        	return;
        }
        if (minLOD == null || 4 * scale > minLOD.doubleValue()) {
        	rcf.paintSimplified(gfx, folder);
        }
        //put back base transform
        gfx.setTransform(baseTransform);
    }

    //--------------------------------------------------------------------------------
    // Bounds access, updating dirty bounds first
    //

    public double getX() {
        if (dirty) {
            updateBounds();
        }
        return super.getX();
    }

    public double getY() {
        if (dirty) {
            updateBounds();
        }
        return super.getY();
    }

    public boolean containsPoint(double xW, double yW) {
        if (dirty) {
            updateBounds();
        }
        return super.containsPoint(xW, yW);
    }
	
    public double getWidth() {
        if (dirty) {
            updateBounds();
        }
        return super.getWidth();
    }

    public double getMinX() {
        if (dirty) {
            updateBounds();
        }
        return super.getMinX();
    }

    public boolean hitsPoint(double xW1, double yW1, double xW2, double yW2, Point2D into) {
        if (dirty) {
            updateBounds();
        }
        return super.hitsPoint(xW1, yW1, xW2, yW2, into);
    }
	
    public double getHeight() {
        if (dirty) {
            updateBounds();
        }
        return super.getHeight();
    }

    public double getMinY() {
        if (dirty) {
            updateBounds();
        }
        return super.getMinY();
    }

    //--------------------------------------------------------------------------------
    // Preferred Size Code
    //
    
	public Ray getPreferredSize() {
		final Spacing insets = computeInsets();
	    final double insetWidth = insets.left + insets.right;
	    final double insetHeight = insets.top + insets.bottom;
	    
	    if (isAutoResize()) {
	    	final Dimension2D ld = computeLabelSize();
	    	return new Ray(Math.max(insetWidth, ld.getWidth()),
                        	  Math.max(insetHeight, ld.getHeight()));
	    } else if (closed) {
	        // A closed group without autoResize accepts any size down to 1 by 1.
	        return new Ray(1d, 1d);
	    }
		return new Ray(insetWidth, insetHeight);
	}
	
	/**
	 * Simply returns a large 'infinite' size to indicate that the group node 
	 * may be resized arbitrarily.  
	 */
	public Ray getMaximumSize() {
		// Integer.MAX_VALUE serves as an unbounded size.
		return new Ray(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * Computes the size of the style label in its free mode, widened
	 * by the width of the icon label.
	 * 
	 * @see #getPreferredSize()
	 */
	protected Dimension2D computeLabelSize() {
		final Dimension size = new Dimension();
        if (getItemCount() > 0) {
            final PortItem labelItem = getStyle();
            double labelWidth = 0;
            double labelHeight = 0;
            
            byte mode = labelItem.getMode();
            // Mode 4 is measured as is. Other non-zero modes are switched to mode 0 just for
            // measuring, then the mode and the previous dimensions are restored so the label keeps
            // its layout.
            if (mode == 4) {
            	labelWidth = labelItem.getNaturalWidth();
            	labelHeight = labelItem.getNaturalHeight();
            } else if (mode != 0) {
	            double width = labelItem.getNaturalWidth();
	            double height = labelItem.getNaturalHeight();
            	labelItem.setMode((byte) 0);
            	labelItem.resetDimensions();
            	labelWidth = labelItem.getNaturalWidth();
            	labelHeight = labelItem.getNaturalHeight();
            	labelItem.setMode(mode);
            	labelItem.setDimensions(width, height);
            } else {
	        	labelWidth = labelItem.getNaturalWidth();
	        	labelHeight = labelItem.getNaturalHeight();
            }
            double iconWidth = 0;
            double iconHeight = 0;
            PortItem label = getLabel();
    		if (label != null) {
    			iconWidth = label.getWidthValue();
    			iconHeight = label.getHeightValue();
    		}
    		
    		// The icon label sits beside the text, so widths add and heights take the larger
    		// value. Text 80 by 20 with a 16 by 16 icon gives 96 by 20. With no labels the size is
    		// 0 by 0.
    		size.setSize(labelWidth + iconWidth, Math.max(labelHeight, iconHeight));
        }
        return size;
	}
	
	/**
	 * Will be called whenever a label change occurred.
	 */
	protected void setLabelChanged(final PortItem labelItem) {
		// The "&&" binds tighter than "||". Only with autoResize on does a change to the style
		// label or to the icon label mark the bounds dirty.
		if (autoResize && (getItemCount() > 0 && labelItem == getStyle()
						|| labelItem == getLabel())) {
			markDirty();
		}
	}

    //--------------------------------------------------------------------------------
	// Checks that recompute the bounds of a group that is not closed first
	//
	
    public boolean intersects(double x, double y, double w, double h) {
        // An open group is always marked dirty here, so its bounds are recomputed before every
        // check. A closed group recomputes only when already dirty.
        if (!isClosed()) {
		    dirty = true;
		}
		if (dirty) {
			updateBounds();
		}
        return super.intersects(x,y,w,h);
	}

    public void setFrame(Rectangle2D bounds) {
		if (!isClosed()) {
		    dirty = true;
		}
		if (dirty) {
			updateBounds();
		}
        super.setFrame(bounds);
	}

    public boolean intersectsPoint(double xW1, double yW1, double xW2, double yW2, Point2D into) {
        if (dirty) {
            updateBounds();
        }
        return super.intersectsPoint(xW1, yW1, xW2, yW2, into);
	}

	//--------------------------------------------------------------------------------
	// State Serialization Methods
	//
	
    public void writeState(ObjectOutputStream out) throws IOException {
        // The format version is written before the superclass state, and readState reads it in the
        // same order. The field order below must match the "case 4" branch of readState exactly.
        out.writeByte(4);
        super.writeState(out);
        // While closed, the current width and height are the closed size. While open, the
        // remembered closedWidth and closedHeight are written instead, so the stream always holds
        // the closed size.
        if (isClosed()) {
        	out.writeDouble(width);
        	out.writeDouble(height);
        } else {
        	out.writeDouble(closedWidth);
        	out.writeDouble(closedHeight);
        }
        // A shared default icon is stored as a true flag with no object after it. Reading restores
        // the very same static instance, so later identity checks against the defaults still hold.
        boolean sharedOpenIcon = openIcon == OPEN_GROUP_ICON;
        out.writeBoolean(sharedOpenIcon);
        if (!sharedOpenIcon) {
        	out.writeObject(openIcon);
        }
        boolean sharedClosedIcon = closedIcon == CLOSED_GROUP_ICON;
        out.writeBoolean(sharedClosedIcon);
        if (!sharedClosedIcon) { 
        	out.writeObject(closedIcon);
        }
        out.writeBoolean(closed);
        out.writeBoolean(autoBoundsFeedback);
        out.writeDouble(labelInsetTop);
        out.writeDouble(labelInsetBottom);
        out.writeDouble(labelInsetLeft);
        out.writeDouble(labelInsetRight);
        out.writeDouble(closedInsetTop);
        out.writeDouble(closedInsetBottom);
        out.writeDouble(closedInsetLeft);
        out.writeDouble(closedInsetRight);
        out.writeBoolean(shadowEnabled);
        out.writeBoolean(autoResize);
    }

    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The version byte comes before the superclass state, mirroring writeState. Each case
        // reads only the fields that version wrote.
        byte version = in.readByte();
        super.readState(in);
        boolean readClosed;
        switch (version) {
        case 0:
            closedWidth = in.readDouble();
            closedHeight = in.readDouble();
            openIcon = (Icon) in.readObject();
            closedIcon = (Icon) in.readObject();
            closed = in.readBoolean();
            autoBoundsFeedback = in.readBoolean();
            break;
        case 1:
            closedWidth = in.readDouble();
            closedHeight = in.readDouble();
            openIcon = (Icon) in.readObject();
            closedIcon = (Icon) in.readObject();
            closed = in.readBoolean();
            autoBoundsFeedback = in.readBoolean();
            labelInsetTop = in.readDouble();
            labelInsetBottom = in.readDouble();
            labelInsetLeft = in.readDouble();
            labelInsetRight = in.readDouble();
            closedInsetTop = in.readDouble();
            closedInsetBottom = in.readDouble();
            closedInsetLeft = in.readDouble();
            closedInsetRight = in.readDouble();
            break;
        case 2:        
            closedWidth = in.readDouble();
            closedHeight = in.readDouble();
            openIcon = (Icon) in.readObject();
            closedIcon = (Icon) in.readObject();
            readClosed = in.readBoolean();
            autoBoundsFeedback = in.readBoolean();
            labelInsetTop = in.readDouble();
            labelInsetBottom = in.readDouble();
            labelInsetLeft = in.readDouble();
            labelInsetRight = in.readDouble();
            closedInsetTop = in.readDouble();
            closedInsetBottom = in.readDouble();
            closedInsetLeft = in.readDouble();
            closedInsetRight = in.readDouble();
            shadowEnabled = in.readBoolean();
            // Closed is applied through setClosed after all insets are read, so the label icon and
            // the bounds are updated using the values just restored.
            setClosed(readClosed);
            break;
        case 3:        
            closedWidth = in.readDouble();
            closedHeight = in.readDouble();
            openIcon = (Icon) in.readObject();
            closedIcon = (Icon) in.readObject();
            readClosed = in.readBoolean();
            autoBoundsFeedback = in.readBoolean();
            labelInsetTop = in.readDouble();
            labelInsetBottom = in.readDouble();
            labelInsetLeft = in.readDouble();
            labelInsetRight = in.readDouble();
            closedInsetTop = in.readDouble();
            closedInsetBottom = in.readDouble();
            closedInsetLeft = in.readDouble();
            closedInsetRight = in.readDouble();
            shadowEnabled = in.readBoolean();
            autoResize = in.readBoolean();
            setClosed(readClosed);
            break;
        case 4:
			closedWidth = in.readDouble();
			closedHeight = in.readDouble();
			if (in.readBoolean()) {
				openIcon = OPEN_GROUP_ICON;
			} else {
				openIcon = (Icon) in.readObject();	
			}
			if (in.readBoolean()) {
				closedIcon = CLOSED_GROUP_ICON;
			} else {
				closedIcon = (Icon) in.readObject();	
			}
			readClosed = in.readBoolean();
			autoBoundsFeedback = in.readBoolean();
			labelInsetTop = in.readDouble();
			labelInsetBottom = in.readDouble();
			labelInsetLeft = in.readDouble();
			labelInsetRight = in.readDouble();
			closedInsetTop = in.readDouble();
			closedInsetBottom = in.readDouble();
			closedInsetLeft = in.readDouble();
			closedInsetRight = in.readDouble();
			shadowEnabled = in.readBoolean();
			autoResize = in.readBoolean();
			setClosed(readClosed);
			break;
        default:
            // Any version other than 0 to 4 is rejected. 4 is the newest version this class reads
            // and writes.
            throw new StreamVersionException((byte) 4, version);
        }
    }

	/**
	 * Sets the size and invalidates the icon label.
	 */
	public void setSize(final double w, final double h) {
        // The icon label is invalidated so it is laid out again for the new size.
        super.setSize(w, h);
        if (label != null) {
            label.invalidate();
        }
	}
	
	//--------------------------------------------------------------------------------
	// Dynamic Resize Code
	//
	
	public boolean isAutoResize() {
		return autoResize;
	}
	
	public void setAutoResize(final boolean enable) {
		autoResize = enable;
		// The new mode takes effect on the next bounds access, through the dirty flag.
		markDirty();
	}
	
	static Class loadClass(String s) { 
		try { 
			return Class.forName(s); } catch (ClassNotFoundException _ex) { 
				throw new NoClassDefFoundError(_ex.getMessage()); 
			}
	}
}
