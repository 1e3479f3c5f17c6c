package app.graph;

/** A cursor of nodes (EdgeRef). */
public interface PortCursor extends ItemIterator {
  EdgeRef current();

  default EdgeRef node() {
    return current();
  }
}
