/*
 * Gives the Level objects attached to group members dense indices, then reorders each group's
 * members by level. collectLevels must run first: it gathers the non-null levels, sorts them,
 * gives equal levels the same index and sets layered. assignPositions does nothing before that. It
 * leaves groups that are already in level order untouched and sorts the others with a
 * PositionComparator that reads a shared node-to-level-index array.
 */
package app.layout.order;

import app.graph.EdgeRef;
import app.graph.PortCursor;
import app.graph.ListCell;
import app.layout.LayoutGraph;
import app.util.Sorting;

import java.util.ArrayList;
import java.util.List;

class LevelAssigner
{
  /**
   * Set once at least one level is found; assignPositions returns at once while it is false.
   */
  private boolean layered;
  /**
   * Holds the distinct levels in ascending order, each at its own level index; null until
   * collectLevels finds a level.
   */
  private Level[] levels;

  public LevelAssigner()
  {
    this.layered = false;

    this.levels = null;
  }

  public void collectLevels(LayoutGraph graph, GroupList groups, LayoutData data)
  {
    boolean alt = LayoutFlags.altFlow;

    // Holds one entry per member that has a level, so the same level can appear several times;
    // sorting brings equal ones together.
    List levels = new ArrayList();

    for (int y = 0; y < groups.size(); y++) {
      Group group = groups.get(y);
      if (alt)
      {
        return;
      }

      ListCell cell = group.getMembers().firstCell();
      while (cell != null) {
        MemberData member = data.getInfo((EdgeRef)cell.getValue());

        Level level = member.getLevel();
        if (alt) {
          break;
        }
        if (level != null) {
          levels.add(level);
        }
        cell = cell.next();
        if (alt) {
          break;
        }
      }
    }
    if (levels.size() > 0) {
      // Sized for the case where every level differs; only the first y + 1 slots are copied out at
      // the end.
      Level[] elements = new Level[levels.size()];
      this.layered = true;
      Sorting.sort(levels, null);
      // Equal levels share one index; each greater level opens the next one.
      int y = 0;
      Level last = (Level)levels.get(y);
      elements[y] = last;
      last.setLevelIndex(y);

      // Example: sorted levels A, A, B, C with A < B < C get indices 0, 0, 1, 2, and levels
      // becomes [A, B, C].
      for (int cnt = 1; cnt < levels.size(); cnt++) {
        Level level = (Level)levels.get(cnt);
        if (alt)
        {
          break;
        }
        if (level.compareTo(last) > 0) {
          y++;
          elements[y] = level;
        }
        level.setLevelIndex(y);
        last = level;
        if (alt)
        {
          break;
        }
      }
      this.levels = new Level[y + 1];
      System.arraycopy(elements, 0, this.levels, 0, this.levels.length);
    }
  }

  /**
   * Returns null rather than throwing for an out-of-range index or when no level has been
   * collected.
   */
  Level getLevel(int index)
  {
    return (this.levels != null) && (index >= 0) && (index < this.levels.length) ? this.levels[index] : null;
  }

  /**
   * For each group, a first pass checks whether the members that have levels already appear in
   * non-decreasing level index. Groups that fail are copied into a reusable array, sorted, and
   * written back cell by cell.
   */
  public void assignPositions(LayoutGraph graph, GroupList groups, LayoutData data)
  {
    boolean alt = LayoutFlags.altFlow;
    if (!this.layered) {
      return;
    }

    // Maps each node index to its level index, with -1 for none. This assumes every index is below
    // nodeCount.
    int[] levelIndex = new int[graph.nodeCount()];

    PositionComparator comparator = new PositionComparator(this, levelIndex);

    EdgeRef[] sorted = null;

    // Nodes without a level are stored as -1, so later passes can skip them or fill them in.
    PortCursor curs = graph.portCursor();
    while (curs.ok()) {
      EdgeRef node = curs.current();
      Level level = data.getInfo(node).getLevel();
      levelIndex[node.index()] = (level == null ? -1 : level.getLevelIndex());
      curs.next();
      if (alt)
      {
        break;
      }
    }
    for (int y = 0; y < groups.size(); y++) {
      Group group = groups.get(y);
      // ordered drops to 0 at the first decrease, and check then carries that flag. Example:
      // levels 0, -1, 2, 1 fail at the final 1, while 0, -1, 2, 2 pass.
      int ordered = 1;
      int last = -1;
      int check;
      ListCell cell = group.getMembers().firstCell();
      // Stops at the first member whose level is below the one before it.
      scan:
      {
        while (cell != null) {
          int c = ((EdgeRef)cell.getValue()).index(); int lvl = levelIndex[c];
          check = lvl;
          if (alt) {
            break scan;
          }
          if (lvl >= 0) {
            if (levelIndex[c] < last) {
              ordered = 0;
              break;
            }
            last = levelIndex[c];
          }
          cell = cell.next();
        }
        check = ordered;
      }
      if (check == 0)
      {
        last = -1;

        // The array grows only when a group is larger than any seen so far; otherwise it is reused
        // and only the first cnt slots matter.
        if ((sorted == null) || (sorted.length < group.getMembers().size()))
        {
          sorted = new EdgeRef[group.getMembers().size()];
        }
        int cnt = 0;
        int start;
        cell = group.getMembers().firstCell();
        fill:
        {
          while (cell != null) {
            EdgeRef node = (EdgeRef)cell.getValue();
            int c = node.index(); int lvl = levelIndex[c];
            MemberData member = data.getInfo(node);
            start = lvl;
            if (alt)
            {
              break fill;
            }
            if (lvl < 0) {
              // A member without a level takes the one before it.
              levelIndex[c] = last;
            } else if (member.getKind() == 12) {
              last = lvl;
            } else {
              last = Math.max(last, lvl);
            }
            sorted[cnt] = node;
            cell = cell.next();
            cnt++;
          }
          // levelIndex is shared with the comparator and is filled in before this sort.
          Sorting.sort(sorted, 0, cnt, comparator);
          start = 0;
        }

        // The group keeps its own cells; only their values are replaced by the sorted nodes, in
        // order.
        cnt = start; cell = group.getMembers().firstCell();
        while (cell != null) {
          cell.setValue(sorted[cnt]);
          cell = cell.next();
          cnt++;
          if (alt)
          {
            return;
          }
        }
        group.setMembers(group.getMembers());
      }
      if (alt)
      {
        return;
      }
    }
  }
}
