package app.table;

import java.util.Iterator;

public interface Lookup {
  /**
   * Returns the candidate items of the types whose HitSelector mask bits are set (-1 for all),
   * the items of an owner before the owner itself.
   */
  Iterator resolve(GraphData graphData, int mask);
}
