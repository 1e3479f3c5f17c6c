/*
 * Filters an iterator lazily: hasNext pulls candidates until the flags accept one and buffers it,
 * and next hands that item out and clears the buffer.
 */
package app.util;

import app.table.HitFlags;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The candidates of a lookup that pass its visibility filter, in their order.
 */
public class HitResult implements Iterator {

  private final Iterator candidates;

  private final HitFlags flags;

  private Object next;

  public HitResult(Iterator candidates, HitFlags flags) {
    this.candidates = candidates;
    this.flags = flags;
  }

  public boolean hasNext() {
    // Null marks an empty buffer, so a null candidate is skipped even when the flags accept it.
    while (next == null && candidates.hasNext()) {
      Object item = candidates.next();
      if (flags.accepts(item)) {
        next = item;
      }
    }
    return next != null;
  }

  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    Object item = next;
    next = null;
    return item;
  }
}
