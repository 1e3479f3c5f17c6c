package app.layout.order;

import app.graph.EdgeRef;

import java.util.Comparator;

/**
 * Orders nodes by the level index the array holds for them. The array is read at compare time, so
 * its owner may fill it after construction.
 */
class PositionComparator implements Comparator
{
  private final int[] levelIndex;

  PositionComparator(LevelAssigner owner, int[] levelIndex)
  {
    this.levelIndex = levelIndex;
  }

  public int compare(Object o1, Object o2) {
    return Integer.compare(this.levelIndex[((EdgeRef)o1).index()], this.levelIndex[((EdgeRef)o2).index()]);
  }
}
