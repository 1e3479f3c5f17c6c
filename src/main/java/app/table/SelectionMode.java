/*
 * Input mode that selects graph items lying in a dragged rectangle. selectionBoxAction wraps the
 * work in one graph change and refreshes the views afterwards. Without type restriction, a
 * non-additive box clears the selection and adds the nodes and bends it touches. An additive box
 * adds edges if any edge is already selected, and otherwise adds nodes and bends. With type
 * restriction, the mode first ORs FLAG_ bits describing which kinds of items are selected now and
 * narrows them with normalizeFlags. Then, for each allowed kind, it selects items that meet the
 * box and, in a non-additive box, deselects those that do not.
 */
package app.table;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import app.geom.ItemBox;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.table.group.GroupManager;

public class SelectionMode extends SelectionBase {
    public static final int FLAG_NODE = 1;
    public static final int FLAG_EDGE = 2;
    public static final int FLAG_BEND = 8;
    public static final int FLAG_NODE_LABEL = 16;
    public static final int FLAG_EDGE_LABEL = 32;
    public static final int FLAG_NODE_PORT = 64;
    /**
     * NODE_AND_BEND_MASK combines FLAG_NODE and FLAG_BEND (1 + 8 = 9). LABEL_MASK combines node
     * and edge labels (16 + 32 = 48).
     */
    private static final int NODE_AND_BEND_MASK = 9;
    private static final int LABEL_MASK = 48;
    /**
     * When true, box selection goes through the flag computation and apply steps instead of the
     * plain node and edge passes.
     */
    private boolean typeRestricted;
    /**
     * Chooses the normalizeFlags branch: when true, several kinds may stay selectable together;
     * when false, the flags are narrowed toward a single kind.
     */
    private boolean mixedTypesAllowed;

    public SelectionMode(final EditorContext context) {
        super(context);
    }

    public SelectionMode() {
    }

    public boolean isTypeRestricted() {
        return this.typeRestricted;
    }

    public void setTypeRestricted(final boolean typeRestricted) {
        this.typeRestricted = typeRestricted;
    }

    public boolean isMixedTypesAllowed() {
        return this.mixedTypesAllowed;
    }

    public void setMixedTypesAllowed(final boolean mixedTypesAllowed) {
        this.mixedTypesAllowed = mixedTypesAllowed;
    }

    /**
     * endChange sits in a finally block, so the graph change is closed even if selectInBox throws.
     * updateViews runs only when no exception escaped.
     */
    protected void selectionBoxAction(final Rectangle rectangle, final boolean additive) {
        final GraphData graph = this.graph();
        graph.beginChange();
        try {
            this.selectInBox(graph, rectangle, additive);
        } finally {
            graph.endChange();
        }
        graph.updateViews();
    }

    private void selectInBox(final GraphData graph, final Rectangle rectangle, final boolean additive) {
        final boolean flag = Bounds.flag;
        if (this.isTypeRestricted()) {
            this.applySelectionFlags(graph, this.normalizeFlags(this.computeSelectionFlags(graph)), rectangle, additive);
            if (!flag) {
                return;
            }
        }
        // Non-additive box without type restriction: the selection is cleared first, because
        // selectNodesInArea only adds to it.
        if (!additive) {
            this.clearSelection(graph);
            this.selectNodesInArea(rectangle);
            if (!flag) {
                return;
            }
        }
        // Additive box: a cursor with a current element means at least one edge is selected, and
        // then the box adds edges instead of nodes and bends.
        if (graph.selectedEdges().ok()) {
            this.selectEdgesInArea(rectangle);
            if (!flag) {
                return;
            }
        }
        this.selectNodesInArea(rectangle);
    }

    /**
     * Adds every node, then every bend, that meets the area. It never deselects anything.
     */
    void selectNodesInArea(final Rectangle2D rectangle2D) {
        final boolean flag = Bounds.flag;
        final GraphData graph = this.graph();
        final NodeCursor nodes = graph.nodes();
        while (nodes.ok()) {
            final Node node = nodes.node();
            if (this.nodeIntersects(node, rectangle2D)) {
                this.setNodeSelected(graph, node, true);
            }
            nodes.next();
            if (flag) {
                break;
            }
        }
        final BendCursor bends = graph.bends();
        while (bends.ok()) {
            final Bend bend = bends.bend();
            if (this.bendIntersects(bend, rectangle2D)) {
                this.setBendSelected(graph, bend, true);
            }
            bends.next();
            if (flag) {
                break;
            }
        }
    }

    void selectEdgesInArea(final Rectangle2D rectangle2D) {
        final boolean flag = Bounds.flag;
        final GraphData graph = this.graph();
        final EdgeCursor edges = graph.edges();
        while (edges.ok()) {
            final Edge edge = edges.edge();
            if (this.edgeIntersects(edge, rectangle2D)) {
                this.setEdgeSelected(graph, edge, true);
            }
            edges.next();
            if (flag) {
                break;
            }
        }
    }

    protected boolean nodeIntersects(final Node node, final Rectangle2D rectangle2D) {
        final GraphData graph = this.graph();
        final Bounds bounds = this.graph().getNodeBounds(node);
        // With no group manager for the graph, every node uses the plain overlap test below.
        final GroupManager groups = GroupManager.forGraph(graph);
        if (groups != null && groups.isGroupNode(node)) {
            // group nodes only count when they lie completely inside the box
            return rectangle2D.contains(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        }
        return bounds.intersects(rectangle2D.getX(), rectangle2D.getY(), rectangle2D.getWidth(), rectangle2D.getHeight());
    }

    protected boolean edgeIntersects(final Edge edge, final Rectangle2D rectangle2D) {
        return this.graph().getEditorEdge(edge).intersects(rectangle2D, false);
    }

    protected boolean bendIntersects(final Bend bend, final Rectangle2D rectangle2D) {
        return bend.intersects(rectangle2D.getX(), rectangle2D.getY(), rectangle2D.getWidth(), rectangle2D.getHeight());
    }

    protected boolean labelIntersects(final LabelItem label, final Rectangle2D rectangle2D) {
        return this.boundsContainCenter(label.getBox(), rectangle2D);
    }

    protected boolean portIntersects(final NodePort port, final Rectangle2D rectangle2D) {
        return this.boundsContainCenter(port.getBox(), rectangle2D);
    }

    /**
     * Tests whether the box's center lies in the rectangle, inclusive on all four sides. Example:
     * a box at (25,5) sized 10 by 10 has its center at (30,10), which lies inside the rectangle
     * (0,0,30,10) because 30 <= 0 + 30 and 10 <= 0 + 10.
     */
    private boolean boundsContainCenter(final ItemBox box, final Rectangle2D rectangle2D) {
        final double cx = box.getX() + box.getWidth() * 0.5;
        final double cy = box.getY() + box.getHeight() * 0.5;
        return rectangle2D.getX() <= cx && cx <= rectangle2D.getX() + rectangle2D.getWidth() && rectangle2D.getY() <= cy && cy <= rectangle2D.getY() + rectangle2D.getHeight();
    }

    // Reduces the found item types to the types that may be box-selected together
    protected int normalizeFlags(final int types) {
        final boolean flag = Bounds.flag;
        // With mixed types allowed: empty input becomes nodes and bends (9), and input made only
        // of node and bend bits widens to 9. Anything else is returned unchanged, so the label
        // step below is skipped. Example: 1 gives 9, while 1|2 = 3 stays 3 because 3 & 9 = 1.
        if (this.isMixedTypesAllowed()) {
            int reduced = types;
            if (reduced == 0) {
                reduced = NODE_AND_BEND_MASK;
                if (!flag) {
                    return reduced;
                }
            }
            if ((reduced & NODE_AND_BEND_MASK) == reduced) {
                reduced = NODE_AND_BEND_MASK;
            }
            return reduced;
        }
        // Single-type branch, with Bounds.flag false: any edge bit wins and gives 2. Otherwise any
        // node or bend bit gives 9, and otherwise the lowest remaining bit is kept. Example: 2|16
        // = 18 gives 2.
        int reduced = types;
        if (reduced == 0) {
            reduced = NODE_AND_BEND_MASK;
        }
        singleType: {
            if ((reduced & FLAG_EDGE) == FLAG_EDGE) {
                reduced = FLAG_EDGE;
                if (!flag) {
                    break singleType;
                }
            }
            if ((reduced & NODE_AND_BEND_MASK) != 0x0) {
                reduced = NODE_AND_BEND_MASK;
                if (flag) {
                    reduced = lowestSetBit(reduced);
                }
            }
            else {
                reduced = lowestSetBit(reduced);
            }
        }
        // A remaining node-label or edge-label bit widens to both label kinds. Example: 16|64 = 80
        // narrows to 16, which then becomes 48, and 32 also becomes 48.
        if ((reduced & LABEL_MASK) != 0x0) {
            reduced = LABEL_MASK;
        }
        return reduced;
    }

    /**
     * In two's complement, n & -n keeps only the lowest set bit. Example: 80 (64 + 16) gives 16,
     * and 0 gives 0.
     */
    private static int lowestSetBit(final int n) {
        return n & -n;
    }

    /**
     * ORs the flags of every node and every edge, so the result records which kinds of items are
     * selected anywhere in the graph.
     */
    protected int computeSelectionFlags(final GraphData graph) {
        final boolean flag = Bounds.flag;
        int types = 0;
        final NodeCursor nodes = graph.nodes();
        while (nodes.ok()) {
            types |= this.computeNodeFlags(graph, nodes.node());
            nodes.next();
            if (flag) {
                break;
            }
        }
        final EdgeCursor edges = graph.edges();
        while (edges.ok()) {
            types |= this.computeEdgeFlags(graph, edges.edge());
            if (flag) {
                return types;
            }
            edges.next();
            if (flag) {
                break;
            }
        }
        return types;
    }

    protected int computeEdgeFlags(final GraphData graph, final Edge edge) {
        final boolean flag = Bounds.flag;
        int types = 0;
        // isEdgeSelectable returns the edge's current selected state, so FLAG_EDGE is set only for
        // an edge that is already selected.
        if (this.isEdgeSelectable(graph, edge)) {
            types |= FLAG_EDGE;
        }
        final EdgeRenderer editorEdge = graph.getEditorEdge(edge);
        int state;
        labelScan: {
            // Scans the edge's labels and stops at the first selected one, since one hit is enough
            // to set FLAG_EDGE_LABEL.
            if ((types & FLAG_EDGE_LABEL) != FLAG_EDGE_LABEL && editorEdge.labelCount() > 0) {
                int i = 0;
                final int labelCount = editorEdge.labelCount();
                do {
                    if (i >= labelCount) {
                        break;
                    }
                    state = this.isLabelSelected(graph, editorEdge.getLabel(i)) ? 1 : 0;
                    if (flag) {
                        break labelScan;
                    }
                    if (state != 0) {
                        types |= FLAG_EDGE_LABEL;
                        if (!flag) {
                            break;
                        }
                    }
                    ++i;
                } while (!flag);
            }
            state = types & FLAG_BEND;
        }
        int result;
        // At this point state holds types & FLAG_BEND. The bend scan runs when that bit is not yet
        // set and the edge has bends, and it stops at the first selected bend.
        if (state != FLAG_BEND && editorEdge.bendCount() > 0) {
            final BendCursor bends = editorEdge.bends();
            do {
                if (!bends.ok()) {
                    break;
                }
                result = this.isBendSelected(graph, bends.bend()) ? 1 : 0;
                if (flag) {
                    return result;
                }
                if (result != 0) {
                    types |= FLAG_BEND;
                    if (!flag) {
                        break;
                    }
                }
                bends.next();
            } while (!flag);
        }
        result = types;
        return result;
    }

    protected int computeNodeFlags(final GraphData graph, final Node node) {
        final boolean flag = Bounds.flag;
        int types = 0;
        // As with edges, FLAG_NODE is set only for a node that is already selected.
        if (this.isNodeSelectable(graph, node)) {
            types |= FLAG_NODE;
        }
        final Bounds bounds = graph.getNodeBounds(node);
        int state;
        labelScan: {
            if ((types & FLAG_NODE_LABEL) != FLAG_NODE_LABEL && bounds.labelCount() > 0) {
                int i = 0;
                final int labelCount = bounds.labelCount();
                do {
                    if (i >= labelCount) {
                        break;
                    }
                    state = this.isLabelSelected(graph, bounds.getLabel(i)) ? 1 : 0;
                    if (flag) {
                        break labelScan;
                    }
                    if (state != 0) {
                        types |= FLAG_NODE_LABEL;
                        if (!flag) {
                            break;
                        }
                    }
                    ++i;
                } while (!flag);
            }
            state = types & FLAG_NODE_PORT;
        }
        // Returns as soon as a selected port is found, with FLAG_NODE_PORT added to the types
        // gathered so far. If no port is selected, the types are returned without it.
        if (state != FLAG_NODE_PORT && bounds.portCount() > 0) {
            final Iterator ports = bounds.ports();
            portScan: while (ports.hasNext()) {
                int selected = this.isPortSelected(graph, (NodePort) ports.next()) ? 1 : 0;
                do {
                    if (selected == 0) {
                        continue portScan;
                    }
                    selected = types | FLAG_NODE_PORT;
                } while (flag);
                return selected;
            }
        }
        return types;
    }

    /**
     * Every node and every edge receives the same normalized types, so only the allowed kinds
     * change anywhere in the graph.
     */
    protected void applySelectionFlags(final GraphData graph, final int types, final Rectangle rectangle, final boolean additive) {
        final boolean flag = Bounds.flag;
        final NodeCursor nodes = graph.nodes();
        while (nodes.ok()) {
            this.applyNodeFlags(graph, nodes.node(), types, rectangle, additive);
            nodes.next();
            if (flag) {
                break;
            }
        }
        final EdgeCursor edges = graph.edges();
        while (edges.ok()) {
            this.applyEdgeFlags(graph, edges.edge(), types, rectangle, additive);
            edges.next();
            if (flag) {
                break;
            }
        }
    }

    /**
     * For each kind that types allows on this edge (the edge itself, its labels, its bends), an
     * item that meets the rectangle is selected. A missed item is deselected only when the box is
     * not additive. Kinds outside types keep their state; for example, with types = 2 the labels
     * and bends are left alone.
     */
    protected void applyEdgeFlags(final GraphData graph, final Edge edge, final int types, final Rectangle rectangle, final boolean additive) {
        final boolean flag = Bounds.flag;
        final boolean deselect = !additive;
        final boolean forEdges = (types & FLAG_EDGE) == FLAG_EDGE;
        final boolean forLabels = (types & FLAG_EDGE_LABEL) == FLAG_EDGE_LABEL;
        final boolean forBends = (types & FLAG_BEND) == FLAG_BEND;
        edgePart: {
            if (forEdges) {
                if (this.edgeIntersects(edge, rectangle)) {
                    this.setEdgeSelected(graph, edge, true);
                    if (!flag) {
                        break edgePart;
                    }
                }
                if (deselect) {
                    this.setEdgeSelected(graph, edge, false);
                }
            }
        }
        final EdgeRenderer editorEdge = graph.getEditorEdge(edge);
        boolean hit;
        labelPart: {
            if (forLabels && editorEdge.labelCount() > 0) {
                int i = 0;
                final int labelCount = editorEdge.labelCount();
                do {
                    if (i >= labelCount) {
                        break;
                    }
                    final EdgeLabel label = editorEdge.getLabel(i);
                    hit = this.labelIntersects(label, rectangle);
                    if (flag) {
                        break labelPart;
                    }
                    singleLabel: {
                        if (hit) {
                            this.setLabelSelected(graph, label, true);
                            if (!flag) {
                                break singleLabel;
                            }
                        }
                        if (deselect) {
                            this.setLabelSelected(graph, label, false);
                        }
                    }
                    ++i;
                } while (!flag);
            }
            // hit is reused here as the switch for the bend pass and now simply holds whether
            // bends are allowed.
            hit = forBends;
        }
        if (hit && editorEdge.bendCount() > 0) {
            final BendCursor bends = editorEdge.bends();
            do {
                if (!bends.ok()) {
                    return;
                }
                final Bend bend = bends.bend();
                singleBend: {
                    if (this.bendIntersects(bend, rectangle)) {
                        this.setBendSelected(graph, bend, true);
                        if (!flag) {
                            break singleBend;
                        }
                    }
                    if (deselect) {
                        this.setBendSelected(graph, bend, false);
                    }
                }
                bends.next();
            } while (!flag);
        }
    }

    /**
     * Works like applyEdgeFlags but for the node, its labels and its ports. Nodes use
     * nodeIntersects, so a group node counts only when it lies fully inside the rectangle, while
     * labels and ports count when their center lies inside.
     */
    protected void applyNodeFlags(final GraphData graph, final Node node, final int types, final Rectangle rectangle, final boolean additive) {
        final boolean flag = Bounds.flag;
        final boolean deselect = !additive;
        final boolean forNodes = (types & FLAG_NODE) == FLAG_NODE;
        final boolean forLabels = (types & FLAG_NODE_LABEL) == FLAG_NODE_LABEL;
        final boolean forPorts = (types & FLAG_NODE_PORT) == FLAG_NODE_PORT;
        nodePart: {
            if (forNodes) {
                if (this.nodeIntersects(node, rectangle)) {
                    this.setNodeSelected(graph, node, true);
                    if (!flag) {
                        break nodePart;
                    }
                }
                if (deselect) {
                    this.setNodeSelected(graph, node, false);
                }
            }
        }
        final Bounds bounds = graph.getNodeBounds(node);
        boolean hit;
        labelPart: {
            if (forLabels && bounds.labelCount() > 0) {
                int i = 0;
                final int labelCount = bounds.labelCount();
                do {
                    if (i >= labelCount) {
                        break;
                    }
                    final NodeLabel label = bounds.getLabel(i);
                    hit = this.labelIntersects(label, rectangle);
                    if (flag) {
                        break labelPart;
                    }
                    singleLabel: {
                        if (hit) {
                            this.setLabelSelected(graph, label, true);
                            if (!flag) {
                                break singleLabel;
                            }
                        }
                        if (deselect) {
                            this.setLabelSelected(graph, label, false);
                        }
                    }
                    ++i;
                } while (!flag);
            }
            hit = forPorts;
        }
        if (hit && bounds.portCount() > 0) {
            final Iterator ports = bounds.ports();
            // A port that meets the rectangle is selected and the loop moves on. A missed port is
            // deselected only in a non-additive box.
            while (ports.hasNext()) {
                final NodePort port = (NodePort) ports.next();
                if (this.portIntersects(port, rectangle)) {
                    this.setPortSelected(graph, port, true);
                    if (!flag) {
                        continue;
                    }
                }
                if (deselect) {
                    this.setPortSelected(graph, port, false);
                    if (flag) {
                        return;
                    }
                }
            }
            return;
        }
    }

    protected void clearSelection(final GraphData graph) {
        graph.clearSelection();
    }

    /**
     * Nodes are selected and deselected through the Selection helper, while every other kind goes
     * straight to graph.setSelected.
     */
    protected void setNodeSelected(final GraphData graph, final Node node, final boolean selected) {
        if (selected) {
            Selection.select(graph, node);
            if (!Bounds.flag) {
                return;
            }
        }
        Selection.deselect(graph, node);
    }

    protected void setBendSelected(final GraphData graph, final Bend bend, final boolean selected) {
        graph.setSelected(bend, selected);
    }

    protected void setEdgeSelected(final GraphData graph, final Edge edge, final boolean selected) {
        graph.setSelected(edge, selected);
    }

    protected void setLabelSelected(final GraphData graph, final LabelItem label, final boolean selected) {
        graph.setSelected(label, selected);
    }

    protected void setPortSelected(final GraphData graph, final NodePort port, final boolean selected) {
        graph.setSelected(port, selected);
    }

    protected boolean isBendSelected(final GraphData graph, final Bend bend) {
        return graph.isSelected(bend);
    }

    protected boolean isLabelSelected(final GraphData graph, final LabelItem label) {
        return graph.isSelected(label);
    }

    /**
     * isEdgeSelectable and isNodeSelectable return the current selected state, so overriding them
     * changes which items computeEdgeFlags and computeNodeFlags report as selected.
     */
    protected boolean isEdgeSelectable(final GraphData graph, final Edge edge) {
        return graph.isSelected(edge);
    }

    protected boolean isNodeSelectable(final GraphData graph, final Node node) {
        return graph.isSelected(node);
    }

    protected boolean isPortSelected(final GraphData graph, final NodePort port) {
        return graph.isSelected(port);
    }
}
