/*
 * A Comparator for Slot objects. Slots of different types never interleave, because the type byte
 * is compared first. Each type has its own rules on from and to, and undecided cases fall back to
 * ordering by from and then to.
 */
package app.layout.order;

import app.util.ComparatorMarker;
import app.util.Sorting;

import java.util.Comparator;

// Orders slots by type first, then by how their ranges relate to each other.
class SlotComparator
  implements Comparator, ComparatorMarker {
  private SlotComparator() {
  }

  public int compare(Object o1, Object o2) {
    Slot curs1 = (Slot)o1;
    Slot curs2 = (Slot)o2;
    byte t1 = curs1.getType();
    byte t2 = curs2.getType();

    if (t1 != t2) {
      return Sorting.compare(t1, t2);
    }

    switch(t1) {
    // Type 0 puts a strictly nested slot first and an enclosing or equal one after; otherwise the
    // slot that ends before the other starts comes first. Example: [2,3] against [1,5] gives -1,
    // and the reverse gives 1. The last two tests cover every case, so this type never reaches the
    // fallback.
    case Kind.KIND_NONE:
      if (curs1.from > curs2.from && curs1.to < curs2.to) {
        return -1;
      }
      if (curs1.from <= curs2.from && curs1.to >= curs2.to) {
        return 1;
      }
      if (curs1.to < curs2.from) {
        return -1;
      }
      if (curs1.to >= curs2.from) {
        return 1;
      }
      break;
    // Type 1 puts the slot that is lower at both ends first. When one end is tied, the other end
    // decides; a slot nested inside the other comes first.
    case 1:
      if (curs1.from < curs2.from && curs1.to < curs2.to) {
        return -1;
      }
      if (curs1.from >= curs2.from && curs1.to >= curs2.to) {
        return 1;
      }
      if (curs1.from == curs2.from) {
        return curs1.to < curs2.to ? -1 : 1;
      }
      if (curs1.to == curs2.to) {
        return curs1.from < curs2.from ? -1 : 1;
      }
      return curs1.from >= curs2.from ? -1 : 1;
    // Type 2 mirrors type 1 with every comparison reversed, so the slot that is higher at both
    // ends comes first.
    case 2:
      if (curs1.from > curs2.from && curs1.to > curs2.to) {
        return -1;
      }
      if (curs1.from <= curs2.from && curs1.to <= curs2.to) {
        return 1;
      }
      if (curs1.from == curs2.from) {
        return curs1.to > curs2.to ? -1 : 1;
      }
      if (curs1.to == curs2.to) {
        return curs1.from > curs2.from ? -1 : 1;
      }
      return curs1.from <= curs2.from ? -1 : 1;
    // Type 3 puts an enclosing slot first and a nested one after; between disjoint slots the later
    // range comes first. Partial overlaps fall through to the fallback.
    case 3:
      if (curs1.from < curs2.from && curs1.to > curs2.to) {
        return -1;
      }
      if (curs1.from > curs2.from && curs1.to < curs2.to) {
        return 1;
      }
      if (curs1.to < curs2.from) {
        return 1;
      }
      if (curs2.to < curs1.from) {
        return -1;
      }
      break;
    default:
      break;
    }

    // The fallback orders by ascending from, then ascending to; equal ranges yield 0.
    int com = Sorting.compare(curs1.from, curs2.from);

    if (com == 0) {
      com = Sorting.compare(curs1.to, curs2.to);

      if (com == 0) {
        return -Sorting.compare(curs1.from, curs2.from);
      }
    }

    return com;
  }

  SlotComparator(SlotAccess access) {
    this();
  }
}
