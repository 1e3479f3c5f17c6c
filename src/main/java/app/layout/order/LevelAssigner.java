package app.layout.order;

import app.graph.EdgeRef;
import app.graph.PortCursor;
import app.graph.ListCell;
import app.layout.LayoutGraph;
import app.util.Sorting;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each distinct level a dense index, then re-sorts members of groups whose levels run out of
 * order.
 */
class LevelAssigner
{
  private boolean layered;
  private Level[] levels;

  public LevelAssigner()
  {
    this.layered = false;

    this.levels = null;
  }

  /**
   * Members without a level are skipped. If none has one, nothing is layered and assignPositions
   * does nothing.
   */
  public void collectLevels(LayoutGraph graph, GroupList swc, LayoutData edges)
  {
    boolean alt = LayoutFlags.altFlow;

    List levels = new ArrayList();

    for (int y = 0; y < swc.size(); y++) {
      Group stack = swc.get(y);
      if (alt)
      {
        return;
      }

      ListCell curs = stack.getMembers().firstCell();
      while (curs != null) {
        MemberData ei = edges.getInfo((EdgeRef)curs.getValue());

        Level level = ei.getLevel();
        if (alt) {
          break;
        }
        if (level != null) {
          levels.add(level);
        }
        curs = curs.next();
        if (alt) {
          break;
        }
      }
    }
    if (levels.size() > 0) {
      Level[] elements = new Level[levels.size()];
      this.layered = true;
      // Equal levels must be adjacent for the indexing below. For example, levels a, a, b, c get
      // indices 0, 0, 1, 2.
      Sorting.sort(levels, null);
      // Equal levels share one index; each greater level opens the next one.
      int y = 0;
      Level last = (Level)levels.get(y);
      elements[y] = last;
      last.setLevelIndex(y);

      for (int cnt = 1; cnt < levels.size(); cnt++) {
        Level curs = (Level)levels.get(cnt);
        if (alt)
        {
          break;
        }
        if (curs.compareTo(last) > 0) {
          y++;
          elements[y] = curs;
        }
        curs.setLevelIndex(y);
        last = curs;
        if (alt)
        {
          break;
        }
      }
      // Trimmed to the number of distinct levels.
      this.levels = new Level[y + 1];
      System.arraycopy(elements, 0, this.levels, 0, this.levels.length);
    }
  }

  Level getLevel(int index)
  {
    // Returns null before any levels are collected or for an out-of-range index.
    return (this.levels != null) && (index >= 0) && (index < this.levels.length) ? this.levels[index] : null;
  }

  public void assignPositions(LayoutGraph graph, GroupList swc, LayoutData edges)
  {
    boolean alt = LayoutFlags.altFlow;
    if (!this.layered) {
      return;
    }

    // Maps each edge index to its level index, with -1 for none. This assumes every index is below
    // nodeCount.
    int[] repl = new int[graph.nodeCount()];

    PositionComparator comparator = new PositionComparator(this, repl);

    EdgeRef[] sorted = null;

    PortCursor curs = graph.portCursor();
    while (curs.ok()) {
      EdgeRef node = curs.current();
      Level level = edges.getInfo(node).getLevel();
      repl[node.index()] = (level == null ? -1 : level.getLevelIndex());
      curs.next();
      if (alt)
      {
        break;
      }
    }
    for (int y = 0; y < swc.size(); y++) {
      Group stack = swc.get(y);
      int unlayered = 1;
      int last = -1;
      int check;
      ListCell curs2 = stack.getMembers().firstCell();
      // Stops at the first member whose level is below the one before it.
      scan:
      {
        while (curs2 != null) {
          int c = ((EdgeRef)curs2.getValue()).index(); int lvl = repl[c];
          check = lvl;
          if (alt) {
            break scan;
          }
          if (lvl >= 0) {
            if (repl[c] < last) {
              unlayered = 0;
              break;
            }
            last = repl[c];
          }
          curs2 = curs2.next();
        }
        check = unlayered;
      }
      // Only groups found out of order are sorted; others keep their member order.
      if (check == 0)
      {
        last = -1;

        // One buffer is reused across groups and grows only when a group is larger.
        if ((sorted == null) || (sorted.length < stack.getMembers().size()))
        {
          sorted = new EdgeRef[stack.getMembers().size()];
        }
        int cnt = 0;
        int start;
        curs2 = stack.getMembers().firstCell();
        fill:
        {
          while (curs2 != null) {
            EdgeRef node = (EdgeRef)curs2.getValue();
            int c = node.index(); int lvl = repl[c];
            MemberData ei = edges.getInfo(node);
            start = lvl;
            if (alt)
            {
              break fill;
            }
            if (lvl < 0) {
              // A member without a level takes the one before it.
              repl[c] = last;
            } else if (ei.getKind() == 12) {
              // Kind 12 resets the running level to its own; other kinds keep the maximum seen.
              // With levels 3, -1, 1, the second member gets 3.
              last = lvl;
            } else {
              last = Math.max(last, lvl);
            }
            sorted[cnt] = node;
            curs2 = curs2.next();
            cnt++;
          }
          // repl is shared with the comparator and is filled in before this sort.
          Sorting.sort(sorted, 0, cnt, comparator);
          start = 0;
        }

        // Writes the sorted order back into the existing cells.
        cnt = start; curs2 = stack.getMembers().firstCell();
        while (curs2 != null) {
          curs2.setValue(sorted[cnt]);
          curs2 = curs2.next();
          cnt++;
          if (alt)
          {
            return;
          }
        }
        stack.setMembers(stack.getMembers());
      }
      if (alt)
      {
        return;
      }
    }
  }
}
