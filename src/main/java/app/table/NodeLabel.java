package app.table;

/** A label of a node. */
public interface NodeLabel extends LabelItem {
}
