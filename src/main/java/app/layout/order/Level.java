package app.layout.order;

/**
 * A level ordered by its rank, with the dense index that LevelAssigner gives it.
 */
class Level implements Comparable
{
  private final double rank;
  private int levelIndex = -1;

  Level(double rank)
  {
    this.rank = rank;
  }

  public int compareTo(Object o) {
    return Double.compare(this.rank, ((Level)o).rank);
  }

  public int getLevelIndex() {
    return this.levelIndex;
  }

  public void setLevelIndex(int levelIndex) {
    this.levelIndex = levelIndex;
  }
}
