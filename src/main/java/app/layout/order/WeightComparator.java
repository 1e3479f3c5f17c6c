/*
 * Orders objects by a primary comparator and, on a tie, by the average weight of the Weighted
 * items stored for each object in a DataMap, using the fixed kind and depth. An object with no
 * item collection sorts before one that has items, and a null map makes every tie 0.
 */
package app.layout.order;

import app.graph.DataMap;
import app.layout.Weighted;
import app.util.ComparatorMarker;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

class WeightComparator
  implements Comparator, ComparatorMarker
{
  private final DataMap weights;
  private final Comparator primary;
  private final byte kind;
  private final int depth;

  WeightComparator(DataMap weights, Comparator primary, byte kind, int depth)
  {
    this.weights = weights;
    this.primary = primary;
    this.depth = depth;
    this.kind = kind;
  }

  public int compare(Object o1, Object o2)
  {
    boolean alt = LayoutFlags.altFlow;

    if ((this.primary != null) && (this.primary.compare(o1, o2) != 0)) {
      return this.primary.compare(o1, o2);
    }
    if (this.weights == null) {
      return 0;
    }

    Collection items1 = (Collection)this.weights.get(o1);
    Collection items2 = (Collection)this.weights.get(o2);

    if ((items1 == null) && (items2 == null)) {
      return 0;
    }
    // A missing collection counts as the lower weight.
    if (items1 == null) {
      return -1;
    }
    if (items2 == null) {
      return 1;
    }
    double weight1 = 0.0D;
    Iterator it = items1.iterator();
    Weighted item;
    average1:
    {
      while (it.hasNext()) {
        item = (Weighted)it.next();
        weight1 += item.weight(this.kind, this.depth);
        if (alt)
        {
          break average1;
        }
      }
      // An empty collection averages to NaN (0/0), and a NaN difference casts to 0 in the final
      // result.
      weight1 /= items1.size();
    }
    double weight2 = 0.0D;
    it = items2.iterator();
    average2:
    {
      while (it.hasNext()) {
        item = (Weighted)it.next();
        weight2 += item.weight(this.kind, this.depth);
        if (alt)
        {
          break average2;
        }
      }
      weight2 /= items2.size();
    }

    // The difference is scaled by 100 and truncated, so averages less than 0.01 apart compare
    // equal: 0.305 against 0.3 gives 0, while 0.32 against 0.3 gives 2.
    return (int)(100.0D * (weight1 - weight2));
  }
}
