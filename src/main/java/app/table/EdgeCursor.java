package app.table;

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
    final Object[] items = bends.toArray();
    return new EdgeCursor() {
      private int pos;

      public boolean ok() {
        return pos < items.length;
      }

      public NodeLabelItem current() {
        if (!ok()) {
          throw new IllegalStateException("cursor is past its end");
        }
        return (NodeLabelItem) items[pos];
      }

      public void next() {
        pos++;
      }

      public void toFirst() {
        pos = 0;
      }

      public int size() {
        return items.length;
      }
    };
  }
}
