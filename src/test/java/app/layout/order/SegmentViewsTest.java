/*
 * Checks the views over one SegmentInfo for the edge u->v, whose tail and head hints differ.
 * ReadOnlyView reports the tail side at both ends and counts as reversed. ReversedSegment shows
 * the head hint at the head, or at the tail once it is reversed. withDirection puts an override
 * hint on one end.
 */
package app.layout.order;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.EdgeRef;
import app.graph.Graph;
import app.graph.NodeRef;
import app.layout.PortHint;
import java.util.Collection;
import java.util.List;
import org.junit.jupiter.api.Test;

class SegmentViewsTest {
  private final Graph g = new Graph();
  private final EdgeRef u = g.createEdgeRef(), v = g.createEdgeRef();
  private final NodeRef edge = g.createNodeRef(u, v);
  private final PortHint tail = new PortHint(1, false), head = new PortHint(-1, true);
  private final Collection tailItems = List.of("t"), headItems = List.of("h");

  private SegmentInfo info(PortHint tailHint) {
    return new SegmentInfo(edge, "tag", tailHint, tailItems, head, headItems);
  }

  @Test
  void readOnlyViewSeesTheOtherEnd() {
    SegmentInfo info = info(tail);
    ReadOnlyView view = new ReadOnlyView(edge, info);
    assertSame(tail, view.getHead());
    assertSame(tail, view.getTail());
    assertSame(tailItems, view.getHeadItems());
    assertSame(v, view.getOwner());
    // Both owners are v, the far end of u->v.
    assertSame(v, view.getOppositeOwner());
    assertTrue(view.isReversed());
    assertEquals("tag", view.getRawValue());
    assertTrue(view.isMarked());
  }

  @Test
  void readOnlyMarkFollowsTailHintElseBaseMark() {
    // The tail hint (1, false) marks the view, while (-1, true) and (0, false) do not; with (0,
    // false) the base mark decides.
    assertFalse(new ReadOnlyView(edge, info(head)).isMarked());
    SegmentInfo info = info(new PortHint(0, false));
    ReadOnlyView view = new ReadOnlyView(edge, info);
    assertFalse(view.isMarked());
    info.setBaseMarked(true);
    assertTrue(view.isMarked());
  }

  @Test
  void reversedSegmentMovesTheHeadToTheTail() {
    ReversedSegment seg = new ReversedSegment(edge, info(tail));
    assertFalse(seg.isReversed());
    assertSame(head, seg.getHead());
    assertSame(headItems, seg.getHeadItems());
    // When not reversed, the tail side is empty; reversing moves the head hint and its items over
    // to it.
    assertNull(seg.getTail());
    seg.setReversed(true);
    assertNull(seg.getHead());
    assertNull(seg.getHeadItems());
    assertSame(head, seg.getTail());
    assertSame(headItems, seg.getTailItems());
  }

  @Test
  void withDirectionPutsTheOverrideInPlace() {
    SegmentInfo info = info(tail);
    info.setBaseMarked(true);
    ReversedSegment seg = new ReversedSegment(edge, info);
    PortHint override = new PortHint(0, true);
    // On an unreversed segment, withDirection(true, …) replaces the tail and keeps the head, the
    // mark and the raw value.
    SegmentData same = seg.withDirection(true, override);
    assertSame(override, same.getTail());
    assertSame(head, same.getHead());
    assertFalse(same.isReversed());
    assertTrue(same.isBaseMarked());
    assertEquals("tag", same.getRawValue());
    seg.setReversed(true);
    // Once reversed, withDirection(false, …) puts the override at the head, and the original head
    // hint and items at the tail, with v as owner.
    SegmentData other = seg.withDirection(false, override);
    assertSame(override, other.getHead());
    assertSame(head, other.getTail());
    assertSame(headItems, other.getTailItems());
    assertTrue(other.isReversed());
    assertSame(v, other.getOwner());
  }
}
