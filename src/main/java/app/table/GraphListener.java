package app.table;

/** Told of selection changes of a GraphData. */
public interface GraphListener {
  /**
   * An item (node, edge, bend, label or port) was selected or deselected. Within a
   * beginChange/endChange batch the events are delivered at the outermost endChange.
   */
  void selectionChanged(GraphData graph, Object item, boolean selected);
}
