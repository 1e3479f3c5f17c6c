package app.graph;

/** Cursors over a snapshot of items, so the graph may change while one is walked. */
public final class Cursors {
  private Cursors() {
  }

  public static class Items implements ItemIterator {
    private final Object[] items;
    private int pos;

    public Items(Object[] items) {
      this.items = items;
    }

    public boolean ok() {
      return pos < items.length;
    }

    public Object current() {
      if (!ok()) {
        throw new IllegalStateException("cursor is past its end");
      }
      return items[pos];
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
  }

  /** Edge-valued (current, edge) or node-valued (node), depending on what it holds. */
  static final class Refs extends Items implements EdgeCursor {
    Refs(Object[] items) {
      super(items);
    }

    public NodeRef current() {
      return (NodeRef) super.current();
    }

    public Node node() {
      return (Node) super.current();
    }
  }

  static final class Nodes extends Items implements PortCursor {
    Nodes(Object[] items) {
      super(items);
    }

    public EdgeRef current() {
      return (EdgeRef) super.current();
    }
  }
}
