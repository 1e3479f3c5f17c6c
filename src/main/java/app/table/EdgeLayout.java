package app.table;

import app.graph.ListCell;

/** An edge path as a list of cells holding its bends (NodeLabelItem), source to target. */
public interface EdgeLayout {
  /** The first cell, null when there are no bends. */
  ListCell firstCell();
}
