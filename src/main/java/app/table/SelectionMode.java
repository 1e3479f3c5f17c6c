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

/**
 * Box selection of nodes, bends, edges, labels and ports. With type restriction on, only item
 * types that are already selected take part.
 */
public class SelectionMode extends SelectionBase {
    /**
     * These are bit flags that can be combined. The value 4 is not used.
     */
    public static final int FLAG_NODE = 1;
    public static final int FLAG_EDGE = 2;
    public static final int FLAG_BEND = 8;
    public static final int FLAG_NODE_LABEL = 16;
    public static final int FLAG_EDGE_LABEL = 32;
    public static final int FLAG_NODE_PORT = 64;
    /**
     * 9 is FLAG_NODE | FLAG_BEND, which are treated as one group.
     */
    private static final int NODE_AND_BEND_MASK = 9;
    /**
     * 48 is FLAG_NODE_LABEL | FLAG_EDGE_LABEL, which are treated as one group.
     */
    private static final int LABEL_MASK = 48;
    private boolean typeRestricted;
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

    protected void selectionBoxAction(final Rectangle rectangle, final boolean additive) {
        final GraphData graph = this.graph();
        // All selection changes are batched between beginChange and endChange. The finally block
        // ends the batch even if selection throws, and the views are updated once afterwards.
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
            // The types are taken from the current selection, reduced, and then applied to every
            // node and edge.
            this.applySelectionFlags(graph, this.normalizeFlags(this.computeSelectionFlags(graph)), rectangle, additive);
            if (!flag) {
                return;
            }
        }
        if (!additive) {
            // A non-additive box first clears the selection, then selects the nodes and bends in
            // the box.
            this.clearSelection(graph);
            this.selectNodesInArea(rectangle);
            if (!flag) {
                return;
            }
        }
        // An additive box selects edges only when some edge is already selected.
        if (graph.selectedEdges().ok()) {
            this.selectEdgesInArea(rectangle);
            if (!flag) {
                return;
            }
        }
        this.selectNodesInArea(rectangle);
    }

    /**
     * This only ever selects; items outside the box keep their state.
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
        final GroupManager groups = GroupManager.forGraph(graph);
        if (groups != null && groups.isGroupNode(node)) {
            // group nodes only count when they lie completely inside the box
            return rectangle2D.contains(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        }
        // Other nodes count when they overlap the box even partly.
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
     * Labels and ports count only when their center lies in the box, with the edges included. For
     * example, a box spanning x 0 to 10 takes a label spanning 8 to 12, because its center is 10.
     */
    private boolean boundsContainCenter(final ItemBox box, final Rectangle2D rectangle2D) {
        final double n = box.getX() + box.getWidth() * 0.5;
        final double n2 = box.getY() + box.getHeight() * 0.5;
        return rectangle2D.getX() <= n && n <= rectangle2D.getX() + rectangle2D.getWidth() && rectangle2D.getY() <= n2 && n2 <= rectangle2D.getY() + rectangle2D.getHeight();
    }

    // Reduces the found item types to the types that may be box-selected together
    protected int normalizeFlags(final int i) {
        final boolean flag = Bounds.flag;
        // Mixed mode: 0, or any subset of nodes and bends, becomes 9, and other combinations pass
        // unchanged. For example, 0x21 stays 0x21.
        if (this.isMixedTypesAllowed()) {
            int j = i;
            if (j == 0) {
                j = 9;
                if (!flag) {
                    return j;
                }
            }
            if ((j & 0x9) == j) {
                j = 9;
            }
            return j;
        }
        // Single-type mode: 0 becomes 9, the edge bit wins, nodes or bends give 9, and otherwise
        // the lowest bit is kept. A label bit then widens to both labels. For example, 0x70 gives
        // 16, which becomes 48.
        int k = i;
        if (k == 0) {
            k = 9;
        }
        singleType: {
            if ((k & 0x2) == 0x2) {
                k = 2;
                if (!flag) {
                    break singleType;
                }
            }
            if ((k & 0x9) != 0x0) {
                k = 9;
                if (flag) {
                    k = lowestSetBit(k);
                }
            }
            else {
                k = lowestSetBit(k);
            }
        }
        if ((k & 0x30) != 0x0) {
            k = 48;
        }
        return k;
    }

    private static int lowestSetBit(final int n) {
        // In two's complement, n & -n keeps only the lowest set bit. For example, 0x60 gives 0x20.
        return n & -n;
    }

    /**
     * ORs the type flags of all selected items. The result is 0 when nothing is selected, and
     * normalizeFlags treats 0 as nodes and bends.
     */
    protected int computeSelectionFlags(final GraphData graph) {
        final boolean flag = Bounds.flag;
        int n = 0;
        final NodeCursor nodes = graph.nodes();
        while (nodes.ok()) {
            n |= this.computeNodeFlags(graph, nodes.node());
            nodes.next();
            if (flag) {
                break;
            }
        }
        final EdgeCursor edges = graph.edges();
        while (edges.ok()) {
            final int n2 = n |= this.computeEdgeFlags(graph, edges.edge());
            if (flag) {
                return n2;
            }
            edges.next();
            if (flag) {
                break;
            }
        }
        return n;
    }

    /**
     * An edge adds FLAG_EDGE if it is selected, FLAG_EDGE_LABEL if any of its labels is selected,
     * and FLAG_BEND if any bend is selected. Each scan stops at the first hit.
     */
    protected int computeEdgeFlags(final GraphData graph, final Edge edge) {
        final boolean flag = Bounds.flag;
        int n = 0;
        if (this.isEdgeSelectable(graph, edge)) {
            n |= 0x2;
        }
        final EdgeRenderer editorEdge = graph.getEditorEdge(edge);
        int state;
        labelScan: {
            if ((n & 0x20) != 0x20 && editorEdge.labelCount() > 0) {
                int n3 = 0;
                final int labelCount = editorEdge.labelCount();
                do {
                    if (n3 >= labelCount) {
                        break;
                    }
                    state = this.isLabelSelected(graph, editorEdge.getLabel(n3)) ? 1 : 0;
                    if (flag) {
                        break labelScan;
                    }
                    if (state != 0) {
                        n |= 0x20;
                        if (!flag) {
                            break;
                        }
                    }
                    ++n3;
                } while (!flag);
            }
            state = n & 0x8;
        }
        int result;
        if (state != 0x8 && editorEdge.bendCount() > 0) {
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
                    n |= 0x8;
                    if (!flag) {
                        break;
                    }
                }
                bends.next();
            } while (!flag);
        }
        result = n;
        return result;
    }

    /**
     * A node adds FLAG_NODE if it is selected, FLAG_NODE_LABEL if any of its labels is selected,
     * and FLAG_NODE_PORT if any port is selected.
     */
    protected int computeNodeFlags(final GraphData graph, final Node node) {
        final boolean flag = Bounds.flag;
        int n = 0;
        if (this.isNodeSelectable(graph, node)) {
            n |= 0x1;
        }
        final Bounds bounds = graph.getNodeBounds(node);
        int state;
        labelScan: {
            if ((n & 0x10) != 0x10 && bounds.labelCount() > 0) {
                int n3 = 0;
                final int labelCount = bounds.labelCount();
                do {
                    if (n3 >= labelCount) {
                        break;
                    }
                    state = this.isLabelSelected(graph, bounds.getLabel(n3)) ? 1 : 0;
                    if (flag) {
                        break labelScan;
                    }
                    if (state != 0) {
                        n |= 0x10;
                        if (!flag) {
                            break;
                        }
                    }
                    ++n3;
                } while (!flag);
            }
            state = n & 0x40;
        }
        if (state != 0x40 && bounds.portCount() > 0) {
            final Iterator ports = bounds.ports();
            // Returns at the first selected port with the port bit added; unselected ports are
            // skipped.
            portScan: while (ports.hasNext()) {
                int selected = this.isPortSelected(graph, (NodePort) ports.next()) ? 1 : 0;
                do {
                    if (selected == 0) {
                        continue portScan;
                    }
                    selected = n | 0x40;
                } while (flag);
                return selected;
            }
        }
        return n;
    }

    /**
     * Nodes, with their labels and ports, are handled before edges, with their labels and bends.
     */
    protected void applySelectionFlags(final GraphData graph, final int n, final Rectangle rectangle, final boolean additive) {
        final boolean flag = Bounds.flag;
        final NodeCursor nodes = graph.nodes();
        while (nodes.ok()) {
            this.applyNodeFlags(graph, nodes.node(), n, rectangle, additive);
            nodes.next();
            if (flag) {
                break;
            }
        }
        final EdgeCursor edges = graph.edges();
        while (edges.ok()) {
            this.applyEdgeFlags(graph, edges.edge(), n, rectangle, additive);
            edges.next();
            if (flag) {
                break;
            }
        }
    }

    /**
     * For each type in the mask, items in the box are selected. In non-additive mode, items
     * outside the box are deselected. Types not in the mask are left as they are.
     */
    protected void applyEdgeFlags(final GraphData graph, final Edge edge, final int n, final Rectangle rectangle, final boolean additive) {
        final boolean flag = Bounds.flag;
        final int n2 = additive ? 0 : 1;
        final boolean b2 = (n & 0x2) == 0x2;
        final boolean b3 = (n & 0x20) == 0x20;
        final boolean b4 = (n & 0x8) == 0x8;
        edgePart: {
            if (b2) {
                if (this.edgeIntersects(edge, rectangle)) {
                    this.setEdgeSelected(graph, edge, true);
                    if (!flag) {
                        break edgePart;
                    }
                }
                if (n2 != 0) {
                    this.setEdgeSelected(graph, edge, false);
                }
            }
        }
        final EdgeRenderer editorEdge = graph.getEditorEdge(edge);
        boolean hit;
        labelPart: {
            if (b3 && editorEdge.labelCount() > 0) {
                int n3 = 0;
                final int labelCount = editorEdge.labelCount();
                do {
                    if (n3 >= labelCount) {
                        break;
                    }
                    final EdgeLabel label = editorEdge.getLabel(n3);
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
                        if (n2 != 0) {
                            this.setLabelSelected(graph, label, false);
                        }
                    }
                    ++n3;
                } while (!flag);
            }
            hit = b4;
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
                    if (n2 != 0) {
                        this.setBendSelected(graph, bend, false);
                    }
                }
                bends.next();
            } while (!flag);
        }
    }

    /**
     * Applies the same rule to nodes, node labels and ports, using nodeIntersects so that group
     * nodes must lie fully inside the box.
     */
    protected void applyNodeFlags(final GraphData graph, final Node node, final int n, final Rectangle rectangle, final boolean additive) {
        final boolean flag = Bounds.flag;
        final int n2 = additive ? 0 : 1;
        final boolean b2 = (n & 0x1) == 0x1;
        final boolean b3 = (n & 0x10) == 0x10;
        final boolean b4 = (n & 0x40) == 0x40;
        nodePart: {
            if (b2) {
                if (this.nodeIntersects(node, rectangle)) {
                    this.setNodeSelected(graph, node, true);
                    if (!flag) {
                        break nodePart;
                    }
                }
                if (n2 != 0) {
                    this.setNodeSelected(graph, node, false);
                }
            }
        }
        final Bounds bounds = graph.getNodeBounds(node);
        boolean hit;
        labelPart: {
            if (b3 && bounds.labelCount() > 0) {
                int n3 = 0;
                final int labelCount = bounds.labelCount();
                do {
                    if (n3 >= labelCount) {
                        break;
                    }
                    final NodeLabel label = bounds.getLabel(n3);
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
                        if (n2 != 0) {
                            this.setLabelSelected(graph, label, false);
                        }
                    }
                    ++n3;
                } while (!flag);
            }
            hit = b4;
        }
        if (hit && bounds.portCount() > 0) {
            final Iterator ports = bounds.ports();
            while (ports.hasNext()) {
                final NodePort port = (NodePort) ports.next();
                if (this.portIntersects(port, rectangle)) {
                    this.setPortSelected(graph, port, true);
                    if (!flag) {
                        continue;
                    }
                }
                if (n2 != 0) {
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

    protected void setNodeSelected(final GraphData graph, final Node node, final boolean selected) {
        if (selected) {
            // Unlike the other setters, nodes go through Selection rather than graph.setSelected.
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
     * This returns the current selection state, which computeEdgeFlags uses to detect which types
     * are selected.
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
