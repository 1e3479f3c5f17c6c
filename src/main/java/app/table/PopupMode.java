/*
 * Input mode that opens a context menu for whatever lies under a right click. showPopup resolves a
 * hit at the point and classifies it into one of the TARGET_ codes with hitTarget. It then asks
 * the matching get...Popup method for a menu. When that menu has items, showPopup may first select
 * the clicked item with performHitAction, then refreshes the views and opens the menu at the
 * point. The default get...Popup methods all return empty menus, which showPopup handles like a
 * missing menu, so a subclass has to override them for anything to appear. The pressed flag and
 * pendingAction are exposed to the package through static accessors.
 */
package app.table;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;

public abstract class PopupMode extends InputMode {
    /**
     * When true, the item under the click is selected before the menu opens. The default is true.
     */
    private boolean selectSubject = true;
    /**
     * True from a press until the next release.
     */
    private boolean pressed;
    private Runnable pendingAction;
    /**
     * When true, a hit node still counts as a node target while one node is already selected. When
     * false, it counts only while no node is selected.
     */
    private boolean singleSelectionAllowed = true;
    /**
     * Target codes that hitTarget returns and that performHitAction and getPopup switch on.
     */
    public static final int TARGET_NODE = 0;
    public static final int TARGET_BEND = 1;
    public static final int TARGET_EDGE_LABEL = 2;
    public static final int TARGET_EDGE = 3;
    public static final int TARGET_NODE_LABEL = 4;
    public static final int TARGET_PAPER = 5;
    public static final int TARGET_SELECTION = 6;
    public static final int TARGET_NONE = 7;
    public static final int TARGET_NODE_PORT = 8;

    public PopupMode() {
    }

    public PopupMode(final EditorContext context) {
        super(context);
    }

    public void mousePressed(final MouseEvent pressEvent) {
        this.pressed = true;
        // Either the platform popup trigger or any right-button press opens the menu. The event is
        // stored for later use, and its coordinates are converted with getX and getY first.
        if (pressEvent.isPopupTrigger() || SwingUtilities.isRightMouseButton(pressEvent)) {
            this.pressEvent = pressEvent;
            this.showPopup(this.getX(pressEvent.getX()), this.getY(pressEvent.getY()));
        }
    }

    public void dismissPopup() {
        super.dismissPopup();
    }

    public void mouseReleased(final MouseEvent releaseEvent) {
        this.pressed = false;
        // A release dismisses the popup only while an action is pending. Otherwise the open menu
        // stays up after the button is released.
        if (this.pendingAction != null) {
            this.dismissPopup();
        }
    }

    /**
     * The check order settles overlaps: node, bend, edge label, edge, port, node label, then paper
     * and selection. Example: with two nodes selected, a click on a third node fails the node
     * check and moves on to the later checks. The paper and selection checks ignore the point and
     * are complements of each other. So TARGET_NONE is reached only if isSelectionEmpty gives
     * different answers to the two calls.
     */
    protected int hitTarget(final HitSelector hitSelector, final double x, final double y) {
        if (this.isNodePopupTarget(hitSelector, x, y)) {
            return TARGET_NODE;
        }
        if (this.isBendTarget(hitSelector, x, y)) {
            return TARGET_BEND;
        }
        if (this.isEdgeLabelTarget(hitSelector, x, y)) {
            return TARGET_EDGE_LABEL;
        }
        if (this.isEdgeTarget(hitSelector, x, y)) {
            return TARGET_EDGE;
        }
        if (this.isNodePortTarget(hitSelector, x, y)) {
            return TARGET_NODE_PORT;
        }
        if (this.isNodeLabelTarget(hitSelector, x, y)) {
            return TARGET_NODE_LABEL;
        }
        if (this.isPaperTarget(hitSelector, x, y)) {
            return TARGET_PAPER;
        }
        if (this.isSelectionTarget(hitSelector, x, y)) {
            return TARGET_SELECTION;
        }
        return TARGET_NONE;
    }

    /**
     * Every case except TARGET_SELECTION and the default clears the selection, then selects the
     * hit item. A right click classified as the selection keeps it intact, and a paper click only
     * clears it.
     */
    protected void performHitAction(final HitSelector hitSelector, final double x, final double y, final int target) {
        final GraphData graph = this.graph();
        switch (target) {
            case TARGET_NODE: {
                this.clearSelectionForPopup(graph);
                this.setNodeSelected(graph, hitSelector.getNode(), true);
                return;
            }
            case TARGET_BEND: {
                this.clearSelectionForPopup(graph);
                this.setBendSelected(graph, hitSelector.getBend(), true);
                return;
            }
            case TARGET_EDGE_LABEL: {
                this.clearSelectionForPopup(graph);
                this.setLabelSelected(graph, hitSelector.getEdgeLabel(), true);
                return;
            }
            case TARGET_EDGE: {
                this.clearSelectionForPopup(graph);
                this.setEdgeSelected(graph, hitSelector.getEdge(), true);
                return;
            }
            case TARGET_NODE_LABEL: {
                this.clearSelectionForPopup(graph);
                this.setLabelSelected(graph, hitSelector.getNodeLabel(), true);
                return;
            }
            case TARGET_PAPER: {
                this.clearSelectionForPopup(graph);
                return;
            }
            case TARGET_SELECTION: {
                return;
            }
            case TARGET_NODE_PORT: {
                this.clearSelectionForPopup(graph);
                this.setPortSelected(graph, hitSelector.getNodePort(), true);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * These selection hooks are used by performHitAction and can be overridden. Ports and bends
     * are changed on the item itself; nodes, labels and edges go through the graph.
     */
    protected boolean isSelectionEmpty(final GraphData graph) {
        return graph.isSelectionEmpty();
    }

    protected void clearSelectionForPopup(final GraphData graph) {
        graph.clearSelection();
    }

    protected void setPortSelected(final GraphData graph, final NodePort port, final boolean selected) {
        port.setSelected(selected);
    }

    protected void setNodeSelected(final GraphData graph, final Node node, final boolean selected) {
        graph.setSelected(node, selected);
    }

    protected void setLabelSelected(final GraphData graph, final LabelItem label, final boolean selected) {
        graph.setSelected(label, selected);
    }

    protected void setEdgeSelected(final GraphData graph, final Edge edge, final boolean selected) {
        graph.setSelected(edge, selected);
    }

    protected void setBendSelected(final GraphData graph, final Bend bend, final boolean selected) {
        bend.setSelected(selected);
    }

    protected void showPopup(final double x, final double y) {
        final GraphData graph = this.graph();
        // The holder is created up front but attached only to a menu that will actually be shown.
        final PopupListenerHolder popupListenerHolder = new PopupListenerHolder(this);
        final HitSelector hit = this.getHit(x, y);
        final int hitTarget = this.hitTarget(hit, x, y);
        final JPopupMenu popup = this.getPopup(hit, x, y, hitTarget);
        // A null menu and a menu without components are handled alike: the popup is dismissed.
        // With Bounds.flag false the method returns, so nothing is selected and the views are not
        // refreshed.
        if (popup == null || popup.getComponentCount() == 0) {
            this.dismissPopup();
            if (!Bounds.flag) {
                return;
            }
        }
        popup.addPopupMenuListener(popupListenerHolder);
        // The subject is selected before updateViews, so the refreshed view already shows the
        // selection when the menu appears.
        if (this.selectSubject) {
            this.performHitAction(hit, x, y, hitTarget);
        }
        graph.updateViews();
        this.showPopupMenu(popup, x, y);
    }

    /**
     * Maps each target code to its factory method. TARGET_NONE and unknown codes give null, which
     * showPopup treats as nothing to show.
     */
    protected JPopupMenu getPopup(final HitSelector hitSelector, final double x, final double y, final int target) {
        switch (target) {
            case TARGET_NODE: {
                return this.getNodePopup(hitSelector.getNode());
            }
            case TARGET_BEND: {
                return this.getBendPopup(hitSelector.getBend());
            }
            case TARGET_EDGE_LABEL: {
                return this.getEdgeLabelPopup(hitSelector.getEdgeLabel());
            }
            case TARGET_EDGE: {
                return this.getEdgePopup(hitSelector.getEdge());
            }
            case TARGET_NODE_LABEL: {
                return this.getNodeLabelPopup(hitSelector.getNodeLabel());
            }
            case TARGET_PAPER: {
                return this.getPaperPopup(x, y);
            }
            case TARGET_SELECTION: {
                return this.getSelectionPopup(x, y);
            }
            case TARGET_NODE_PORT: {
                return this.getNodePortPopup(hitSelector.getNodePort());
            }
            default: {
                return null;
            }
        }
    }

    protected void showPopupMenu(final JPopupMenu popupMenu, final double x, final double y) {
        super.view.openPopup(popupMenu, x, y);
    }

    /**
     * Each default factory returns a new empty menu, which showPopup dismisses unless an override
     * adds items.
     */
    public JPopupMenu getNodePopup(final Node node) {
        return new JPopupMenu();
    }

    public JPopupMenu getBendPopup(final Bend bend) {
        return new JPopupMenu();
    }

    public JPopupMenu getEdgePopup(final Edge edge) {
        return new JPopupMenu();
    }

    public JPopupMenu getPaperPopup(final double x, final double y) {
        return new JPopupMenu();
    }

    public JPopupMenu getSelectionPopup(final double x, final double y) {
        return new JPopupMenu();
    }

    public JPopupMenu getEdgeLabelPopup(final EdgeLabel edgeLabel) {
        return new JPopupMenu();
    }

    public JPopupMenu getNodePortPopup(final NodePort nodePort) {
        return new JPopupMenu();
    }

    public JPopupMenu getNodeLabelPopup(final NodeLabel nodeLabel) {
        return new JPopupMenu();
    }

    public void setSelectSubject(final boolean selectSubject) {
        this.selectSubject = selectSubject;
    }

    public boolean isSelectSubject() {
        return this.selectSubject;
    }

    /**
     * Counts the selected nodes over the whole graph, not whether the hit node is among them.
     * Example: with single selection allowed, one selected node still gives a node target, but two
     * do not.
     */
    private boolean isNodePopupTarget(final HitSelector hitSelector, final double x, final double y) {
        final NodeCursor selectedNodes = this.graph().selectedNodes();
        final Node node = hitSelector.getNode();
        if (this.isSingleSelectionAllowed()) {
            return node != null && selectedNodes.size() <= 1;
        }
        return node != null && selectedNodes.size() == 0;
    }

    private boolean isEdgeTarget(final HitSelector hitSelector, final double x, final double y) {
        final EdgeCursor selectedEdges = this.graph().selectedEdges();
        // An edge counts as a target while at most one edge is selected, whatever
        // singleSelectionAllowed says.
        return hitSelector.getEdge() != null && selectedEdges.size() <= 1;
    }

    private boolean isBendTarget(final HitSelector hitSelector, final double x, final double y) {
        return hitSelector.getBend() != null;
    }

    private boolean isNodePortTarget(final HitSelector hitSelector, final double x, final double y) {
        return hitSelector.getNodePort() != null;
    }

    private boolean isNodeLabelTarget(final HitSelector hitSelector, final double x, final double y) {
        return hitSelector.getNodeLabel() != null;
    }

    private boolean isEdgeLabelTarget(final HitSelector hitSelector, final double x, final double y) {
        return hitSelector.getEdgeLabel() != null;
    }

    /**
     * The paper and selection checks look only at whether the graph's selection is empty, never at
     * the hit or the point.
     */
    private boolean isPaperTarget(final HitSelector hitSelector, final double x, final double y) {
        return this.isSelectionEmpty(this.graph());
    }

    private boolean isSelectionTarget(final HitSelector hitSelector, final double x, final double y) {
        return !this.isSelectionEmpty(this.graph());
    }

    public void setSingleSelectionAllowed(final boolean singleSelectionAllowed) {
        this.singleSelectionAllowed = singleSelectionAllowed;
    }

    public boolean isSingleSelectionAllowed() {
        return this.singleSelectionAllowed;
    }

    /**
     * These static accessors let other classes in the package set and read the pending action and
     * read the pressed flag. setPendingAction returns the value it stored.
     */
    static Runnable setPendingAction(final PopupMode mode, final Runnable pendingAction) {
        mode.pendingAction = pendingAction;
        return pendingAction;
    }

    static Runnable getPendingAction(final PopupMode mode) {
        return mode.pendingAction;
    }

    static boolean isPressed(final PopupMode mode) {
        return mode.pressed;
    }
}
