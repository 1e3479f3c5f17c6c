/*
 * Checks small value types. Kind refuses modes out of range and keeps its value. Interval covers
 * both bounds inclusively. NodeSpan tracks a minimum and a maximum. FilteredTask passes the frame
 * on to its group.
 */
package app.layout.order;

import static org.junit.jupiter.api.Assertions.*;

import app.layout.frame.Frame;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ValueTypesTest {
  @Test
  void kindRefusesOtherModes() {
    Kind k = new Kind(Kind.KIND_SECOND);
    assertEquals(2, k.getBottomMode());
    // A refused mode leaves the previous one, 2, in place.
    assertThrows(IllegalArgumentException.class, () -> k.setLeftMode((byte) 3));
    assertThrows(IllegalArgumentException.class, () -> k.setCenterMode((byte) -1));
    assertEquals(2, k.getLeftMode());
    assertEquals(2, k.getCenterMode());
    k.setTopMode(Kind.KIND_NONE);
    assertEquals(0, k.getTopMode());
    assertThrows(IllegalArgumentException.class, () -> new Kind((byte) 5));
  }

  @Test
  void intervalCoversBothEnds() {
    Interval i = new Interval(new Bound(2), 4);
    assertTrue(i.covers(2));
    assertTrue(i.covers(4));
    assertFalse(i.covers(4.5));
    assertFalse(i.covers(1));
    // An interval whose end is below its start covers nothing in between.
    assertFalse(new Interval(new Bound(2), 1).covers(1.5));
  }

  @Test
  void nodeSpanKeepsMinAndMax() {
    NodeSpan s = new NodeSpan(null, null);
    // While empty, the minimum index is above the maximum.
    assertTrue(s.getMinIndex() > s.getMaxIndex());
    s.addIndex(3);
    s.addIndex(1);
    s.addIndex(5);
    s.addValue(2.5);
    s.addValue(4);
    assertEquals(1, s.getMinIndex());
    assertEquals(5, s.getMaxIndex());
    assertEquals(2.5, s.getMinValue());
  }

  @Test
  void filteredTaskAppliesItsStepThenTheGroup() {
    List log = new ArrayList();
    Frame frame = new Frame();
    Group group = new Group(log::add);
    FilteredTask task = new FilteredTask(group, null);
    // Even with a null step the task is not a leaf, and it still hands the frame to the group's
    // action.
    assertFalse(task.isLeaf());
    task.apply(frame);
    assertEquals(List.of(frame), log);
  }
}
