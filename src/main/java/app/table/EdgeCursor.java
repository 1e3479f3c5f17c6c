package app.table;

import app.graph.Cursors;
import app.graph.ItemIterator;
import java.util.List;

/** A cursor over bends (NodeLabelItem). */
public interface EdgeCursor extends ItemIterator, BendCursor {
  NodeLabelItem current();

  default NodeLabelItem bend() {
    return current();
  }

  default NodeLabelItem label() {
    return current();
  }

  /** A cursor over a snapshot of the given bends. */
  static EdgeCursor of(List bends) {
    class Bends extends Cursors.Items implements EdgeCursor {
      Bends(Object[] items) {
        super(items);
      }

      public NodeLabelItem current() {
        return (NodeLabelItem) super.current();
      }
    }
    return new Bends(bends.toArray());
  }
}
