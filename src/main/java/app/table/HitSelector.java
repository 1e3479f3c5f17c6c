/*
 * Collects the graph items that lie under a point, and keeps each hit both in one combined list,
 * in the order found, and in one list per kind. Every constructor except the copy constructor
 * first calls init to turn its kind codes 0 to 6 into the order array, then calls one of two
 * collectHits variants. One variant walks the graph's cursors kind by kind; the other tests the
 * items of a supplied iterator, such as a lookup result. With first set, each variant records at
 * most one hit. All hits pass through the protected hits methods and add methods, and the getters,
 * narrow and sameItems read the resulting lists.
 */
package app.table;

import app.graph.Edge;
import app.graph.EdgeRef;
import app.graph.ItemIterator;
import app.graph.ItemList;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeRef;
import app.graph.PortCursor;
import app.graph.group.Selection;
import app.util.HitResult;
import app.util.HitUtil;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The hits methods are protected hooks, so a subclass can change how containment is tested without
 * touching the scan logic; the protected constructors let a subclass start empty or from a copy.
 */
public class HitSelector {

  /**
   * Kind codes accepted by init and used as the switch cases in collectHits; which cursor or type
   * each code is tested against is fixed by those switches, and any value outside 0 to 6 is
   * dropped.
   */
  public static final int NODES = 0;

  public static final int EDGES = 1;

  public static final int NODE_LABELS = 2;

  public static final int EDGE_LABELS = 3;

  public static final int PORTS = 4;

  public static final int BENDS = 5;

  public static final int LABELS = 6;

  /**
   * Requested kind codes in request order, holding only values 0 to 6, with duplicates kept as
   * given; an empty array makes several constructors return before collecting anything.
   */
  int[] order;

  private ItemList nodes;

  private ItemList bends;

  private ItemList nodeLabels;

  private ItemList edges;

  private ItemList edgeLabels;

  private ItemList ports;

  private ItemList labels;

  /**
   * Every hit across all kinds, in the order it was added; each add method appends here and to
   * exactly one per-kind list, so size, firstItem and narrow all work from this list.
   */
  private ItemList items;

  private static final long seed = HashNode.createNode(213125770145434530L, -3395365850393996795L, null).mix(69248788470303L);

  /**
   * Scans all seven kinds in the order 0, 1, 2, 3, 4, 6, 5, so code 6 is tried before code 5, and
   * it passes true for all four visibility flags, so only visible items can be hit.
   */
  public HitSelector(GraphData graphData, double px, double py, boolean first) {
    init(0, 1, 2, 3, 4, 6, 5);
    collectHits(graphData, px, py, first, true, true, true, true);
  }

  /**
   * Requests a single kind and always stops at its first hit.
   */
  public HitSelector(GraphData graphData, double px, double py, int hitItem) {
    init(hitItem, -1, -1, -1, -1, -1, -1);
    collectHits(graphData, px, py, true, true, true, true, true);
  }

  public HitSelector(GraphData graphData, double px, double py, int hitItem, boolean first) {
    init(hitItem, -1, -1, -1, -1, -1, -1);
    collectHits(graphData, px, py, first, true, true, true, true);
  }

  /**
   * Any argument outside 0 to 6, such as -1, is ignored by init, so callers pad unused slots with
   * -1.
   */
  public HitSelector(GraphData graphData, double px, double py, boolean first, int hitItemA, int hitItemB, int hitItemC, int hitItemD, int hitItemE, int hitItemF, int hitItemG) {
    init(hitItemA, hitItemB, hitItemC, hitItemD, hitItemE, hitItemF, hitItemG);
    collectHits(graphData, px, py, first, true, true, true, true);
  }

  public HitSelector(Canvas canvas, double px, double py, boolean first, int hitItemA) {
    this(canvas, px, py, first, hitItemA, -1, -1, -1, -1, -1, -1);
  }

  /**
   * Chooses between a lookup-driven search and a plain cursor scan: when the view state is a
   * HitStrategy, the lookup's result is tested as an item iterator; otherwise, or with
   * Bounds.alternateFlow set, the cursor scan runs as well.
   */
  public HitSelector(Canvas canvas, double px, double py, boolean first, int hitItemA, int hitItemB, int hitItemC, int hitItemD, int hitItemE, int hitItemF, int hitItemG) {
    long key = seed ^ 0x5E79062DFAE7L;
    boolean alternateFlow = Bounds.alternateFlow;

    init(hitItemA, hitItemB, hitItemC, hitItemD, hitItemE, hitItemF, hitItemG);
    if (this.order.length == 0) {
      return;
    }
    // Only a client property equal to Boolean.TRUE enables hits on invisible elements; a null
    // value or any other value keeps visibleOnly true.
    boolean visibleOnly = !Boolean.TRUE.equals(canvas.getClientProperty("Graph2DView.hitTestInvisibleElements"));

    GraphData graphData = canvas.graph();
    ViewState viewState = canvas.getViewState();
    if (viewState instanceof HitStrategy) {
      Lookup lookup;
      // A zoom equal to the threshold counts as fine: for example, zoom 1.0 with threshold 1.0
      // uses fineLookup.
      if (canvas.getZoom() >= canvas.getZoomThreshold()) {
        lookup = ((HitStrategy) viewState).fineLookup();
        if (alternateFlow) {
          lookup = ((HitStrategy) viewState).coarseLookup();
        }
      } else {
        lookup = ((HitStrategy) viewState).coarseLookup();
      }

      // bit mask of the requested hit types, handed to the lookup
      int mask = 0;
      // Each requested code sets its own bit, so for example order {3, 4} gives mask 0x2 | 0x1 =
      // 0x3 for the lookup.
      for (int j = 0; j < this.order.length; j++) {
        if (alternateFlow) {
          break;
        }
        switch (this.order[j]) {
          case 0:
            mask |= 0x4;
            break;
          case 1:
            mask |= 0x8;
            break;
          case 2:
            mask |= 0x20;
            break;
          case 3:
            mask |= 0x2;
            break;
          case 4:
            mask |= 0x1;
            break;
          case 5:
            mask |= 0x10;
            break;
          case 6:
            mask |= 0x40;
            break;
          default:
            break;
        }
      }

      // The same flag value is used for all four HitFlags slots: 1 when only visible items count,
      // -1 otherwise.
      int hitFlags = visibleOnly ? 1 : -1;
      // The HitResult is the item iterator here; firstOnly is true only when exactly one kind was
      // requested, so with several kinds the ranked search in collectHits picks among them.
      collectHits(graphData, new HitResult(lookup.resolve(graphData, mask), new HitFlags(graphData, hitFlags, hitFlags, hitFlags, hitFlags)), px, py, first, (this.order.length == 1));
      // Without Bounds.alternateFlow the lookup result is final; with it set, the cursor scan
      // below runs too and appends to the same lists.
      if (!alternateFlow) {
        return;
      }
    }
    // Reached when the view state is not a HitStrategy, and then the one visibleOnly value applies
    // to every visibility flag of the cursor scan.
    collectHits(graphData, px, py, first, visibleOnly, visibleOnly, visibleOnly, visibleOnly);
  }

  /**
   * Requests no kinds, so order is empty and the lookup is resolved with mask -1. Because
   * firstOnly is passed as true, the first hit item of any type wins when first is set. When the
   * view state is not a HitStrategy, nothing is collected.
   */
  public HitSelector(Canvas canvas, double px, double py, boolean first) {
    long key = seed ^ 0x459046CC317BL;
    init(-1, -1, -1, -1, -1, -1, -1);
    GraphData graphData = canvas.graph();
    ViewState viewState = canvas.getViewState();
    if (viewState instanceof HitStrategy) {
      Lookup lookup;
      if (canvas.getZoom() >= canvas.getZoomThreshold()) {
        lookup = ((HitStrategy) viewState).fineLookup();
        if (Bounds.alternateFlow) {
          lookup = ((HitStrategy) viewState).coarseLookup();
        }
      } else {
        lookup = ((HitStrategy) viewState).coarseLookup();
      }
      boolean visibleOnly = !Boolean.TRUE.equals(canvas.getClientProperty("Graph2DView.hitTestInvisibleElements"));
      int hitFlags = visibleOnly ? 1 : -1;
      collectHits(graphData, new HitResult(lookup.resolve(graphData, -1), new HitFlags(graphData, hitFlags, hitFlags, hitFlags, hitFlags)), px, py, first, true);
    }
  }

  public HitSelector(GraphData graphData, Iterator hitItemsIterator, double px, double py, boolean first, int hitItemA, int hitItemB, int hitItemC, int hitItemD, int hitItemE, int hitItemF, int hitItemG) {
    init(hitItemA, hitItemB, hitItemC, hitItemD, hitItemE, hitItemF, hitItemG);
    // With no valid kind codes there is nothing to rank, so no item is tested.
    if (this.order.length == 0) {
      return;
    }
    collectHits(graphData, hitItemsIterator, px, py, first, (this.order.length == 1));
  }

  /**
   * With an empty order and firstOnly true, first selects the first hit of any type, and without
   * first every item that hits is added through addIfHit.
   */
  public HitSelector(GraphData graphData, Iterator hitItemsIterator, double px, double py, boolean first) {
    init(-1, -1, -1, -1, -1, -1, -1);
    collectHits(graphData, hitItemsIterator, px, py, first, true);
  }

  /**
   * Leaves every list empty and order empty, so a subclass fills the result itself through the add
   * methods.
   */
  protected HitSelector() {
    init(-1, -1, -1, -1, -1, -1, -1);
  }

  /**
   * Each list is a new object holding the source's elements, so later adds to either selector do
   * not show in the other, while the items themselves are shared; order is copied element by
   * element.
   */
  protected HitSelector(HitSelector hitSelector) {
    this.edgeLabels = new ItemList();
    if (!hitSelector.edgeLabels.isEmpty()) this.edgeLabels.addAll(hitSelector.edgeLabels);

    this.nodes = new ItemList();
    if (!hitSelector.nodes.isEmpty()) this.nodes.addAll(hitSelector.nodes);

    this.edges = new ItemList();
    if (!hitSelector.edges.isEmpty()) this.edges.addAll(hitSelector.edges);

    this.nodeLabels = new ItemList();
    if (!hitSelector.nodeLabels.isEmpty()) this.nodeLabels.addAll(hitSelector.nodeLabels);

    this.bends = new ItemList();
    if (!hitSelector.bends.isEmpty()) this.bends.addAll(hitSelector.bends);

    this.ports = new ItemList();
    if (!hitSelector.ports.isEmpty()) this.ports.addAll(hitSelector.ports);

    this.labels = new ItemList();
    if (!hitSelector.labels.isEmpty()) this.labels.addAll(hitSelector.labels);

    this.items = new ItemList();
    if (!hitSelector.items.isEmpty()) this.items.addAll(hitSelector.items);

    int j = hitSelector.order.length;
    this.order = new int[j];
    System.arraycopy(hitSelector.order, 0, this.order, 0, j);
  }

  /**
   * Each add method writes the same item to its kind list and to the combined list, and this
   * pairing is what keeps hasHits, firstItem and the per-kind getters consistent.
   */
  protected void addNodeLabel(NodeLabelItem nodeLabelItem) {
    this.nodeLabels.add(nodeLabelItem);
    this.items.add(nodeLabelItem);
  }

  protected void addNode(NodeRef node) {
    this.nodes.add(node);
    this.items.add(node);
  }

  protected void addBend(BendItem bendItem) {
    this.bends.add(bendItem);
    this.items.add(bendItem);
  }

  protected void addEdge(EdgeRef edge) {
    this.edges.add(edge);
    this.items.add(edge);
  }

  protected void addPort(PortItem portItem) {
    this.ports.add(portItem);
    this.items.add(portItem);
  }

  protected void addEdgeLabel(EdgeLabelItem edgeLabelItem) {
    this.edgeLabels.add(edgeLabelItem);
    this.items.add(edgeLabelItem);
  }

  protected void addLabel(BendKey labelItem) {
    this.labels.add(labelItem);
    this.items.add(labelItem);
  }

  /**
   * The default hit tests delegate to the item's own containment check; overriding one changes
   * every scan path, because both collectHits variants and addIfHit call only these methods.
   */
  protected boolean hitsNode(Bounds renderer, double px, double py) {
    return renderer.containsPoint(px, py);
  }

  protected boolean hitsPort(PortItem portItem, double px, double py) {
    return portItem.contains(px, py);
  }

  protected boolean hitsNodeItem(EdgeRenderer edgeRenderer, double px, double py) {
    return edgeRenderer.contains(px, py);
  }

  protected boolean hitsBend(BendItem bendItem, double px, double py) {
    return bendItem.contains(px, py);
  }

  protected boolean hitsNodeLabel(NodeLabelItem nodeLabelItem, double px, double py) {
    return nodeLabelItem.contains(px, py);
  }

  protected boolean hitsEdgeLabel(EdgeLabelItem edgeLabelItem, double px, double py) {
    return edgeLabelItem.contains(px, py);
  }

  protected boolean hitsLabel(BendKey labelItem, double px, double py) {
    return labelItem.contains(px, py);
  }

  /**
   * Walks order and scans a fixed cursor for each code, appending every hit, or returning right
   * after the first hit when first is set, so later kinds are then never scanned. Codes 0, 1 and 3
   * honour renderersVisibleOnly, code 2 honours bendsVisibleOnly, code 4 honours boundsVisibleOnly
   * and code 5 honours portsVisibleOnly, while code 6 tests labels whatever their visibility.
   */
  private void collectHits(GraphData graphData, double px, double py, boolean first, boolean boundsVisibleOnly, boolean portsVisibleOnly, boolean renderersVisibleOnly, boolean bendsVisibleOnly) {
    boolean alternateFlow = Bounds.alternateFlow;
    for (int i = 0; i < this.order.length; i++) {
      switch (this.order[i]) {
        case 0: {
          // For each edge the renderer's source item is tested before its target item, so with
          // first set a hit on both records only the source item.
          NodeCursor nodeCursor = graphData.edges();
          for (nodeCursor.toFirst(); nodeCursor.ok(); nodeCursor.cont()) {
            EdgeRenderer edgeRenderer = graphData.renderer(nodeCursor.edge());
            if (!renderersVisibleOnly || edgeRenderer.isVisible()) {
              if (hitsEdgeLabel(edgeRenderer.sourceItem(), px, py)) {
                addEdgeLabel(edgeRenderer.sourceItem());
                if (first) {
                  return;
                }
              }
              if (hitsEdgeLabel(edgeRenderer.targetItem(), px, py)) {
                addEdgeLabel(edgeRenderer.targetItem());
                if (first) {
                  return;
                }
              }
            }
          }
          break;
        }
        case 1: {
          EdgeCursor edgeCursor = graphData.bends();
          for (edgeCursor.toFirst(); edgeCursor.ok(); edgeCursor.cont()) {
            NodeLabelItem nodeLabelItem = edgeCursor.label();
            // A bend counts as visible when the renderer of its edge is visible.
            if ((!renderersVisibleOnly || graphData.renderer(nodeLabelItem.edge()).isVisible()) && hitsNodeLabel(nodeLabelItem, px, py)) {
              addNodeLabel(nodeLabelItem);
              if (first) {
                return;
              }
            }
          }
          break;
        }
        case 2: {
          NodeCursor edgeCursor = graphData.edges();
          for (edgeCursor.toFirst(); edgeCursor.ok(); edgeCursor.cont()) {
            EdgeRenderer edgeRenderer = graphData.renderer(edgeCursor.edge());
            if (!bendsVisibleOnly || edgeRenderer.isVisible()) {
              // Edge labels are scanned from the last index down, so with first set a higher index wins.
              for (int j = edgeRenderer.labelCount() - 1; j >= 0; j--) {
                BendItem bendItem = edgeRenderer.getLabel(j);
                // With bendsVisibleOnly set, both the edge's renderer and the label item itself
                // must be visible.
                if ((!bendsVisibleOnly || bendItem.isVisible()) && hitsBend(bendItem, px, py)) {
                  addBend(bendItem);
                  if (first) {
                    return;
                  }
                }
              }
            }
          }
          break;
        }
        case 3: {
          NodeCursor edgeCursor = graphData.edges();
          for (edgeCursor.toFirst(); edgeCursor.ok(); edgeCursor.cont()) {
            EdgeRenderer edgeRenderer = graphData.renderer(edgeCursor.edge());
            // The whole renderer area is tested, and the cursor's edge goes into the nodes list
            // through addNode.
            if ((!renderersVisibleOnly || edgeRenderer.isVisible()) && hitsNodeItem(edgeRenderer, px, py)) {
              addNode(edgeCursor.edge());
              if (first) {
                return;
              }
            }
          }
          break;
        }
        case 4: {
          Selection selection = Selection.forGraph(graphData);
          // When the graph has a Selection, items are visited from its root in its iteration
          // order; otherwise the port cursor's items are wrapped as an iterator, which can change
          // which item wins under first.
          Iterator iterator = (selection != null) ? selection.iterate(selection.root(graphData)) : HitUtil.toIterator(graphData.portCursor());
          while (iterator.hasNext()) {
            EdgeRef edge = (EdgeRef) iterator.next();
            Bounds bounds = graphData.bounds(edge);
            // && binds tighter than ||, so an item is skipped when it is invisible under
            // boundsVisibleOnly, or when the point misses it.
            if (boundsVisibleOnly && !bounds.isVisible() || !hitsNode(bounds, px, py)) {
              continue;
            }
            addEdge(edge);
            if (first) {
              return;
            }
          }
          break;
        }
        case 5: {
          PortCursor portCursor = graphData.portCursor();
          for (portCursor.toFirst(); portCursor.ok(); portCursor.cont()) {
            Bounds bounds = graphData.bounds(portCursor.node());
            if (!portsVisibleOnly || bounds.isVisible()) {
              // Ports are scanned from the last index down, like edge labels.
              for (int j = bounds.portCount() - 1; j >= 0; j--) {
                PortItem portItem = bounds.port(j);
                if ((!portsVisibleOnly || portItem.isVisible()) && hitsPort(portItem, px, py)) {
                  addPort(portItem);
                  if (first) {
                    return;
                  }
                }
              }
            }
          }
          break;
        }
        case 6: {
          PortCursor portCursor = graphData.portCursor();
          for (portCursor.toFirst(); portCursor.ok(); portCursor.cont()) {
            Bounds bounds = graphData.bounds(portCursor.node());
            // Labels are scanned from the last index down and with no visibility check, so hidden
            // labels can be hit here even when the other kinds are restricted.
            for (int j = bounds.labelCount() - 1; j >= 0; j--) {
              BendKey labelItem = bounds.label(j);
              if (hitsLabel(labelItem, px, py)) {
                addLabel(labelItem);
                if (first) {
                  return;
                }
              }
            }
          }
          break;
        }
        default:
          break;
      }
      // With Bounds.alternateFlow set, only the first requested kind is scanned.
      if (alternateFlow) {
        return;
      }
    }
  }

  /**
   * Three modes: without first, every item that hits is added through addIfHit; with first and
   * firstOnly, the first item that hits is taken whatever its type; otherwise the remaining items
   * are ranked by their kind's position in order, and one winner is added.
   */
  private void collectHits(GraphData graphData, Iterator hitItemsIterator, double x, double y, boolean first, boolean firstOnly) {
    boolean alternateFlow = Bounds.alternateFlow;
    if (!first) {
      while (hitItemsIterator.hasNext()) {
        addIfHit(graphData, hitItemsIterator.next(), x, y);
        if (alternateFlow) {
          break;
        }
      }
      if (!alternateFlow) {
        return;
      }
    }

    // This branch ignores order: an item is matched against the types in a fixed sequence,
    // NodeRef, EdgeRef, EdgeLabelItem, NodeLabelItem, BendItem, PortItem, BendKey, and a miss on
    // the first matching type skips it without trying later types.
    if (firstOnly) {
      while (hitItemsIterator.hasNext()) {
        Object item = hitItemsIterator.next();
        if (item instanceof NodeRef) {
          if (!hitsNodeItem(graphData.renderer((NodeRef) item), x, y)) {
            continue;
          }
          addNode((NodeRef) item);
          return;
        }
        if (item instanceof EdgeRef) {
          if (!hitsNode(graphData.bounds((EdgeRef) item), x, y)) {
            continue;
          }
          addEdge((EdgeRef) item);
          return;
        }
        if (item instanceof EdgeLabelItem) {
          if (!hitsEdgeLabel((EdgeLabelItem) item, x, y)) {
            continue;
          }
          addEdgeLabel((EdgeLabelItem) item);
          return;
        }
        if (item instanceof NodeLabelItem) {
          if (!hitsNodeLabel((NodeLabelItem) item, x, y)) {
            continue;
          }
          addNodeLabel((NodeLabelItem) item);
          return;
        }
        if (item instanceof BendItem) {
          if (!hitsBend((BendItem) item, x, y)) {
            continue;
          }
          addBend((BendItem) item);
          return;
        }
        if (item instanceof PortItem) {
          if (!hitsPort((PortItem) item, x, y)) {
            continue;
          }
          addPort((PortItem) item);
          return;
        }
        if (item instanceof BendKey && hitsLabel((BendKey) item, x, y)) {
          addLabel((BendKey) item);
          return;
        }
      }
      return;
    }

    // mask holds the requested hit types, types maps each hit type to its position in the requested order
    int mask = 0;
    // types maps each code to its position in order, e.g. order {4, 3} gives types[4] = 0,
    // types[3] = 1 and mask 0x3; codes that were not requested keep 0 in types, but their mask bit
    // is clear, so that slot is never read.
    int[] types = new int[7];
    for (int j = 0; j < this.order.length; j++) {
      if (alternateFlow) {
        break;
      }
      switch (this.order[j]) {
        case 0:
          mask |= 0x4;
          types[0] = j;
          break;
        case 1:
          mask |= 0x8;
          types[1] = j;
          break;
        case 2:
          mask |= 0x20;
          types[2] = j;
          break;
        case 3:
          mask |= 0x2;
          types[3] = j;
          break;
        case 4:
          mask |= 0x1;
          types[4] = j;
          break;
        case 5:
          mask |= 0x10;
          types[5] = j;
          break;
        case 6:
          mask |= 0x40;
          types[6] = j;
          break;
        default:
          break;
      }
    }

    // One slot per requested position holds the first hit of that position's kind.
    Object[] found = new Object[this.order.length];

    while (hitItemsIterator.hasNext()) {
      Object object = hitItemsIterator.next();
      // A slot is filled only once; a hit at a position other than 0 keeps the search going for a
      // better-ranked kind. For order {4, 3}, a NodeRef hit fills found[1] and the search
      // continues; a later EdgeRef hit fills found[0] and ends it, and the edge is then added.
      if ((mask & 0x2) != 0 && found[types[3]] == null && object instanceof NodeRef) {
        if (!hitsNodeItem(graphData.renderer((NodeRef) object), x, y))
          continue;
        found[types[3]] = object;
        if (types[3] != 0)
          continue;
      } else if ((mask & 0x1) != 0 && found[types[4]] == null && object instanceof EdgeRef) {
        if (!hitsNode(graphData.bounds((EdgeRef) object), x, y))
          continue;
        found[types[4]] = object;
        if (types[4] != 0)
          continue;
      } else if ((mask & 0x4) != 0 && found[types[0]] == null && object instanceof EdgeLabelItem) {
        if (!hitsEdgeLabel((EdgeLabelItem) object, x, y))
          continue;
        found[types[0]] = object;
        if (types[0] != 0)
          continue;
      } else if ((mask & 0x8) != 0 && found[types[1]] == null && object instanceof NodeLabelItem) {
        if (!hitsNodeLabel((NodeLabelItem) object, x, y))
          continue;
        found[types[1]] = object;
        if (types[1] != 0)
          continue;
      } else if ((mask & 0x20) != 0 && found[types[2]] == null && object instanceof BendItem) {
        if (!hitsBend((BendItem) object, x, y))
          continue;
        found[types[2]] = object;
        if (types[2] != 0)
          continue;
      } else if ((mask & 0x10) != 0 && found[types[5]] == null && object instanceof PortItem) {
        if (!hitsPort((PortItem) object, x, y))
          continue;
        found[types[5]] = object;
        if (types[5] != 0)
          continue;
      } else {
        // Reached for any item that fits no earlier branch, including items whose kind was already
        // found, and such items are skipped.
        if ((mask & 0x40) == 0 || found[types[6]] != null || !(object instanceof BendKey) || !hitsLabel((BendKey) object, x, y))
          continue;
        found[types[6]] = object;
        if (types[6] != 0)
          continue;
      }
      // a hit of the first requested type ends the search
      break;
    }

    // only the hit of the highest ranked type is kept
    for (int j = 0; j < found.length; j++) {
      if (found[j] == null) {
        continue;
      }
      switch (this.order[j]) {
        case 0:
          addEdgeLabel((EdgeLabelItem) found[j]);
          return;
        case 1:
          addNodeLabel((NodeLabelItem) found[j]);
          return;
        case 2:
          addBend((BendItem) found[j]);
          return;
        case 3:
          addNode((NodeRef) found[j]);
          return;
        case 4:
          addEdge((EdgeRef) found[j]);
          return;
        case 5:
          addPort((PortItem) found[j]);
          return;
        case 6:
          addLabel((BendKey) found[j]);
          return;
        default:
          break;
      }
    }
  }

  /**
   * Tests the item against the types in the same fixed sequence as the firstOnly search; an item
   * matching a type but missed by its hit test is dropped without trying later types, and without
   * Bounds.alternateFlow at most one add happens.
   */
  private void addIfHit(GraphData graphData, Object item, double x, double y) {
    boolean alternateFlow = Bounds.alternateFlow;
    if (item instanceof NodeRef) {
      if (!hitsNodeItem(graphData.renderer((NodeRef) item), x, y))
        return;
      addNode((NodeRef) item);
      if (!alternateFlow) return;
    }
    if (item instanceof EdgeRef) {
      if (!hitsNode(graphData.bounds((EdgeRef) item), x, y))
        return;
      addEdge((EdgeRef) item);
      if (!alternateFlow) return;
    }
    if (item instanceof EdgeLabelItem) {
      if (!hitsEdgeLabel((EdgeLabelItem) item, x, y)) {
        return;
      }
      addEdgeLabel((EdgeLabelItem) item);
      if (!alternateFlow) return;
    }
    if (item instanceof NodeLabelItem) {
      if (!hitsNodeLabel((NodeLabelItem) item, x, y)) {
        return;
      }
      addNodeLabel((NodeLabelItem) item);
      if (!alternateFlow) return;
    }
    if (item instanceof BendItem) {
      if (!hitsBend((BendItem) item, x, y)) {
        return;
      }
      addBend((BendItem) item);
      if (!alternateFlow) return;
    }
    if (item instanceof PortItem) {
      if (!hitsPort((PortItem) item, x, y)) {
        return;
      }
      addPort((PortItem) item);
      if (!alternateFlow) return;
    }
    if (item instanceof BendKey &&
        hitsLabel((BendKey) item, x, y)) {
      addLabel((BendKey) item);
    }
  }

  public boolean hasHits() {
    return !this.items.isEmpty();
  }

  /**
   * Counts hits of all kinds together, so a node and a label under the same point already make
   * two.
   */
  public boolean hasMultiple() {
    return (size() > 1);
  }

  int size() {
    return this.items.size();
  }

  /**
   * Iterates the combined list in the order the hits were added, which matches the scan order and,
   * under first, holds one item at most.
   */
  public ItemIterator getItems() {
    return this.items.cursor();
  }

  public ItemIterator getEdges() {
    return this.edges.cursor();
  }

  public ItemIterator getNodes() {
    return this.nodes.cursor();
  }

  public ItemIterator getNodeLabels() {
    return this.nodeLabels.cursor();
  }

  public ItemIterator getEdgeLabels() {
    return this.edgeLabels.cursor();
  }

  public ItemIterator getPorts() {
    return this.ports.cursor();
  }

  public ItemIterator getBends() {
    return this.bends.cursor();
  }

  public ItemIterator getLabels() {
    return this.labels.cursor();
  }

  /**
   * The null check avoids calling first on an empty list, so callers get null when nothing was
   * hit.
   */
  public Object firstItem() {
    return this.items.isEmpty() ? null : this.items.first();
  }

  public EdgeRef firstEdge() {
    return this.edges.isEmpty() ? null : (EdgeRef) this.edges.first();
  }

  public NodeLabelItem firstNodeLabel() {
    return this.nodeLabels.isEmpty() ? null : (NodeLabelItem) this.nodeLabels.first();
  }

  public NodeRef firstNode() {
    return this.nodes.isEmpty() ? null : (NodeRef) this.nodes.first();
  }

  public PortItem firstPort() {
    return this.ports.isEmpty() ? null : (PortItem) this.ports.first();
  }

  public BendItem firstBend() {
    return this.bends.isEmpty() ? null : (BendItem) this.bends.first();
  }

  public EdgeLabelItem firstEdgeLabel() {
    return this.edgeLabels.isEmpty() ? null : (EdgeLabelItem) this.edgeLabels.first();
  }

  public BendKey firstLabel() {
    return this.labels.isEmpty() ? null : (BendKey) this.labels.first();
  }

  /**
   * The first hit of each kind as PopupMode sees it, or null: a node, an edge, a bend, an edge
   * label, a node port, and the node label behind the first label key.
   */
  public Node getNode() {
    return firstEdge();
  }

  public Edge getEdge() {
    return firstNode();
  }

  public Bend getBend() {
    return firstNodeLabel();
  }

  public EdgeLabel getEdgeLabel() {
    return firstBend();
  }

  public NodePort getNodePort() {
    return firstPort();
  }

  public NodeLabel getNodeLabel() {
    // The hasLabels guard keeps item from being called on a null label key.
    return hasLabels() ? firstLabel().item() : null;
  }

  public boolean hasLabels() {
    return !this.labels.isEmpty();
  }

  public boolean hasEdgeLabels() {
    return !this.edgeLabels.isEmpty();
  }

  public boolean hasBends() {
    return !this.bends.isEmpty();
  }

  public boolean hasPorts() {
    return !this.ports.isEmpty();
  }

  public boolean hasEdges() {
    return !this.edges.isEmpty();
  }

  public boolean hasNodes() {
    return !this.nodes.isEmpty();
  }

  public boolean hasNodeLabels() {
    return !this.nodeLabels.isEmpty();
  }

  /**
   * With more than one hit, builds a new selector from every item after the first, keeping those
   * still hit at the new point, and tests the old first item last. If all three hits A, B and C
   * still hit, the new order is B, C, A, so repeated calls rotate the front item; items no longer
   * under the point drop out. With zero or one hit, this same object is returned.
   */
  public HitSelector narrow(GraphData graphData, double hitPointX, double hitPointY) {
    if (size() > 1) {
      Object hitItem = firstItem();
      Iterator it = this.items.iterator();
      it.next();
      // The iterator constructor with first false adds every remaining item that still hits,
      // through addIfHit.
      HitSelector hs = new HitSelector(graphData, it, hitPointX, hitPointY, false);
      hs.addIfHit(graphData, hitItem, hitPointX, hitPointY);
      return hs;
    }
    return this;
  }

  /**
   * Compares as sets in both directions, so order and repeats are ignored: [A, B] and [B, A, A]
   * match; equality follows the items' equals and hashCode, and a null argument gives false.
   */
  public boolean sameItems(HitSelector that) {
    if (that == null) {
      return false;
    }

    HashSet afterBefore = new HashSet(this.items);
    afterBefore.removeAll(that.items);
    if (!afterBefore.isEmpty()) {
      return false;
    }

    HashSet beforeAfter = new HashSet(that.items);
    beforeAfter.removeAll(this.items);
    return beforeAfter.isEmpty();
  }

  /**
   * Replaces all eight lists with empty ones, so any earlier hits are discarded, then filters the
   * seven codes in two passes: one counts the valid codes, one copies them. For example, (3, -1,
   * 4, -1, -1, -1, -1) gives order {3, 4}.
   */
  private void init(int hitItemA, int hitItemB, int hitItemC, int hitItemD, int hitItemE, int hitItemF, int hitItemG) {
    boolean alternateFlow = Bounds.alternateFlow;
    this.edgeLabels = new ItemList();
    this.nodes = new ItemList();
    this.edges = new ItemList();
    this.nodeLabels = new ItemList();
    this.bends = new ItemList();
    this.ports = new ItemList();
    this.labels = new ItemList();
    this.items = new ItemList();

    int[] requested = { hitItemA, hitItemB, hitItemC, hitItemD, hitItemE, hitItemF, hitItemG };
    int sz = 0;
    for (int i = 0; i < requested.length; i++) {
      if (alternateFlow)
        break;
      switch (requested[i]) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
          sz++;
          break;
        default:
          break;
      }
    }

    this.order = new int[sz];
    sz = 0;
    for (int k = 0; k < requested.length; k++) {
      switch (requested[k]) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
          this.order[sz++] = requested[k];
          break;
        default:
          break;
      }
      if (alternateFlow)
        return;
    }
  }
}
