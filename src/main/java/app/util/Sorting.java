/*
 * Top-down merge sort over an array range with one scratch buffer; sort(List) sorts an array copy
 * and writes it back through a list iterator.
 */
package app.util;

import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

/** A stable merge sort that tolerates inconsistent comparators; a null comparator means natural order. */
public final class Sorting {
  private Sorting() {
  }

  public static void sort(List list, Comparator c) {
    Object[] a = list.toArray();
    sort(a, 0, a.length, c);
    ListIterator it = list.listIterator();
    for (int i = 0; i < a.length; i++) {
      it.next();
      it.set(a[i]);
    }
  }

  /** Sorts a[from..to). */
  public static void sort(Object[] a, int from, int to, Comparator c) {
    if (to - from < 2) {
      return;
    }
    Object[] tmp = new Object[to - from];
    mergeSort(a, tmp, from, to, c == null ? NATURAL : c);
  }

  private static void mergeSort(Object[] a, Object[] tmp, int from, int to, Comparator c) {
    if (to - from < 2) {
      return;
    }
    int mid = (from + to) >>> 1;
    mergeSort(a, tmp, from, mid, c);
    mergeSort(a, tmp, mid, to, c);
    // k restarts at 0 for each merge, so tmp, sized to the whole range, holds the merged run
    // before it is copied back at from.
    int i = from, j = mid, k = 0;
    while (i < mid && j < to) {
      // The left item is taken unless the right one is strictly smaller, which keeps equal items
      // in order: with a left run [2a] and a right run [2b], the result is 2a, 2b.
      tmp[k++] = c.compare(a[j], a[i]) < 0 ? a[j++] : a[i++];
    }
    while (i < mid) {
      tmp[k++] = a[i++];
    }
    while (j < to) {
      tmp[k++] = a[j++];
    }
    System.arraycopy(tmp, 0, a, from, k);
  }

  private static final Comparator NATURAL = (x, y) -> ((Comparable) x).compareTo(y);

  public static int compare(int a, int b) {
    return a < b ? -1 : (a == b ? 0 : 1);
  }

  public static int compare(double a, double b) {
    return a < b ? -1 : (a > b ? 1 : 0);
  }
}
