/*
 * Keeps elements in a singly linked chain of ListCells with head, tail and a count. add appends at
 * the tail, and removal by value or through the iterator goes through unlink, which keeps head,
 * tail and size in step.
 */
package app.graph;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** A linked list of ListCells; keeps insertion order and duplicates. */
public class ItemList extends AbstractCollection {
  private ListCell head, tail;
  private int size;

  public ItemList() {
  }

  public boolean add(Object o) {
    ListCell cell = new ListCell(o);
    if (tail == null) {
      head = cell;
    } else {
      tail.next = cell;
    }
    tail = cell;
    size++;
    return true;
  }

  /** Drops the first element equal to o. */
  public boolean remove(Object o) {
    // Walks with prev one cell behind c so unlink can relink the predecessor; a null argument
    // matches only a null value.
    for (ListCell prev = null, c = head; c != null; prev = c, c = c.next) {
      if (o == null ? c.value == null : o.equals(c.value)) {
        unlink(prev, c);
        return true;
      }
    }
    return false;
  }

  /**
   * Removing the head advances head; removing the tail moves tail back to prev, which is null for
   * a one-cell list, so both ends become null.
   */
  private void unlink(ListCell prev, ListCell c) {
    if (prev == null) {
      head = c.next;
    } else {
      prev.next = c.next;
    }
    if (tail == c) {
      tail = prev;
    }
    size--;
  }

  public void clear() {
    head = tail = null;
    size = 0;
  }

  public int size() {
    return size;
  }

  public Object first() {
    if (head == null) {
      throw new NoSuchElementException();
    }
    return head.value;
  }

  public ListCell firstCell() {
    return head;
  }

  /**
   * The cursor walks the array toArray() returns, so it sees the elements present at this call.
   */
  public ItemIterator cursor() {
    return new Cursors.Items(toArray());
  }

  public Iterator iterator() {
    return new Iterator() {
      // prev is the cell before last and advances only while last is set, so after a remove it
      // still points at the cell before the removed one.
      ListCell prev, last, next = head;

      public boolean hasNext() {
        return next != null;
      }

      public Object next() {
        if (next == null) {
          throw new NoSuchElementException();
        }
        if (last != null) {
          prev = last;
        }
        last = next;
        next = next.next;
        return last.value;
      }

      public void remove() {
        // A second remove without a next() in between finds last null and throws.
        if (last == null) {
          throw new IllegalStateException();
        }
        unlink(prev, last);
        last = null;
      }
    };
  }
}
