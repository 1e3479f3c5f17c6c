package app.util;

import app.graph.PortCursor;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class HitUtil {

  private HitUtil() {
  }

  /**
   * Wraps the cursor, from its first node on, as an iterator over its nodes.
   */
  public static Iterator toIterator(final PortCursor cursor) {
    cursor.toFirst();
    return new Iterator() {
      public boolean hasNext() {
        return cursor.ok();
      }

      public Object next() {
        if (!cursor.ok()) {
          throw new NoSuchElementException();
        }
        Object node = cursor.current();
        cursor.next();
        return node;
      }
    };
  }
}
