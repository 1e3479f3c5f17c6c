/*
 * Checks how a ChannelTrack hands out positions 10 apart from both ends and reports its end
 * coordinates. It also covers the effect of the tail span, the trail step and the offsets of an
 * empty track.
 */
package app.layout.order;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Range;
import app.graph.EdgeRef;
import app.graph.Graph;
import org.junit.jupiter.api.Test;

class TrackTest {
  private static Track track(int items) {
    Track t = new ChannelTrack();
    Graph g = new Graph();
    EdgeRef a = g.createEdgeRef();
    for (int i = 0; i < items; i++) {
      t.addItem(g.createNodeRef(a, a));
    }
    return t;
  }

  @Test
  void dispensesPositionsAndEnds() {
    Track t = track(3);
    assertEquals(0, t.takeLead());
    assertEquals(10, t.takeLead());
    assertEquals(20, t.takeLead());
    assertEquals(20, t.takeTrail());
    assertEquals(30, t.takeTrail());
    assertEquals(20, t.getHeadEnd());
    assertEquals(40, t.getTrailEnd());
    assertEquals(40, t.getTailEndAlt());
    t.setTailSpan(5);
    // After the tail span is set, the lead positions start again at 0.
    assertEquals(0, t.takeLead());
    assertEquals(25, t.getTailEnd());
    // The ends narrow the range: 100+25=125 and 200-40=160.
    Range r = t.getRange(100, 200);
    assertEquals(125, r.min);
    assertEquals(160, r.max);
  }

  @Test
  void trailEndStepsByTheTrailStep() {
    Track t = track(3);
    t.setTailSizeAndStep(5);
    t.takeTrail();
    t.takeTrail();
    assertEquals(30, t.takeTrail());
    assertEquals(30, t.getTrailEnd());
    // A trail step of 5 puts the third trail at 30, and the alternative tail end 5 beyond it.
    assertEquals(35, t.getTailEndAlt());
  }

  @Test
  void emptyTrackEndsAreTheOffsets() {
    Track t = new ChannelTrack();
    t.setHeadOffset(3);
    t.setStartOffset(7);
    assertEquals(0, t.count());
    // With no items, the ends are the head and start offsets.
    assertEquals(3, t.getHeadEnd());
    assertEquals(3, t.getTailEnd());
    assertEquals(7, t.getTrailEnd());
    assertEquals(7, t.getTailEndAlt());
    Track one = track(1);
    one.removeItem(one.getEntries().cursor().current());
    assertEquals(0, one.count());
  }
}
