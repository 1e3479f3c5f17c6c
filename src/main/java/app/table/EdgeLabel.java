package app.table;

/** A label of an edge. */
public interface EdgeLabel extends LabelItem {
}
