/*
 * Checks LevelAssigner. It collects the Level objects of group members into dense indices ordered
 * by level value. It then sorts a group's members by level only when that group is out of order. A
 * member without a level follows the level of the member before it.
 */
package app.layout.order;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.EdgeRef;
import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LevelAssignerTest {
  private final LayoutGraph graph = new LayoutGraph();
  private final LayoutData data = new LayoutData();
  private final GroupList groups = new GroupList();

  private EdgeRef node(Level level, int kind) {
    EdgeRef n = graph.createEdgeRef();
    data.setInfo(n, new MemberData(level, (byte) kind));
    return n;
  }

  private Group group(EdgeRef... members) {
    Group g = new Group(null);
    for (EdgeRef m : members) {
      g.getMembers().add(m);
    }
    groups.add(g);
    return g;
  }

  private static List order(Group g) {
    return new ArrayList(g.getMembers());
  }

  @Test
  void collectLevelsGivesDenseIndices() {
    Level a1 = new Level(1), b = new Level(2), a2 = new Level(1), c = new Level(3);
    group(node(b, 0), node(a1, 0), node(null, 0));
    group(node(c, 0), node(a2, 0));
    LevelAssigner la = new LevelAssigner();
    assertNull(la.getLevel(0));
    la.collectLevels(graph, groups, data);
    // Values 1, 1, 2, 3 get indices 0, 0, 1, 2: equal values share one index, and getLevel(0)
    // returns a1, which is met before a2.
    assertEquals(List.of(0, 0, 1, 2),
      List.of(a1.getLevelIndex(), a2.getLevelIndex(), b.getLevelIndex(), c.getLevelIndex()));
    assertSame(a1, la.getLevel(0));
    assertSame(c, la.getLevel(2));
    // Indices out of range give null, as does any index asked before collectLevels.
    assertNull(la.getLevel(3));
    assertNull(la.getLevel(-1));
  }

  @Test
  void assignPositionsSortsOnlyGroupsOutOfOrder() {
    Level l0 = new Level(0), l1 = new Level(1), l2 = new Level(2);
    EdgeRef n2 = node(l2, 0), n0 = node(l0, 0), n1 = node(l1, 0);
    Group unordered = group(n2, n0, n1);
    EdgeRef m0 = node(l0, 0), free = node(null, 0), m2 = node(l2, 0);
    Group ordered = group(m0, free, m2);
    LevelAssigner la = new LevelAssigner();
    la.collectLevels(graph, groups, data);
    la.assignPositions(graph, groups, data);
    assertEquals(List.of(n0, n1, n2), order(unordered));
    // m0, free, m2 is already in order, because the free member sits between levels 0 and 2, so it
    // is not touched.
    assertEquals(List.of(m0, free, m2), order(ordered));
  }

  @Test
  void levelLessMembersFollowTheRunningLevel() {
    Level l1 = new Level(1), l3 = new Level(3);
    EdgeRef a = node(l3, 0), b = node(null, 0), c = node(l1, 12), d = node(null, 0);
    Group reset = group(a, b, c, d);
    EdgeRef e = node(l3, 0), f = node(null, 0), h = node(l1, 0), i = node(null, 0);
    Group keep = group(e, f, h, i);
    LevelAssigner la = new LevelAssigner();
    la.collectLevels(graph, groups, data);
    la.assignPositions(graph, groups, data);
    // b takes a's level 3 and d takes c's level 1, since kind 12 on c resets the running level;
    // sorted, this gives c, d, a, b.
    assertEquals(List.of(c, d, a, b), order(reset));
    // h has kind 0, so the running level stays 3 after it, and i moves with e and f: h, e, f, i.
    assertEquals(List.of(h, e, f, i), order(keep));
  }

  @Test
  void withoutLevelsNothingMoves() {
    EdgeRef a = node(null, 0), b = node(null, 0);
    Group g = group(b, a);
    LevelAssigner la = new LevelAssigner();
    la.collectLevels(graph, groups, data);
    la.assignPositions(graph, groups, data);
    // When no member has a level, the group keeps its order and no level is collected.
    assertEquals(List.of(b, a), order(g));
    assertNull(la.getLevel(0));
  }
}
