package app.graph;

/** A cell of an ItemList. */
public class ListCell {
  Object value;
  ListCell next;

  public ListCell(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  /** The following cell, null at the end. */
  public ListCell next() {
    return next;
  }
}
