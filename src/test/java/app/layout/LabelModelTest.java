package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Anchor;
import app.geom.Coordinate;
import app.geom.Vector2;
import org.junit.jupiter.api.Test;

class LabelModelTest {
  @Test
  void placesByOffsetOrPathFractionElseStays() {
    BoundsTracker src = new BoundsTracker(), tgt = new BoundsTracker();
    src.setMax(20, 20);
    tgt.setMin(100, 100);
    tgt.setMax(120, 120);
    EdgeLayout path = new EdgeLayout() {
      public int pointCount() {
        return 1;
      }

      public Vector2 pointAt(int i) {
        return new Vector2(110, 10);
      }

      public Vector2 sourcePoint() {
        return new Vector2(0, 0);
      }

      public Vector2 targetPoint() {
        return new Vector2(0, 0);
      }
    };
    LabelModel m = new LabelModel();
    Coordinate at = new Coordinate(1, 2);
    assertEquals(new Anchor(110, 10), m.resolve(at, path, src, tgt, 0.5));
    assertEquals(new Anchor(110, 110), m.resolve(at, path, src, tgt, 1));
    assertEquals(new Anchor(1, 2), m.resolve(at, path, src, tgt, "free"));
    assertEquals(new Anchor(15, 5), m.resolve(at, src, new Vector2(5, -5)));
    assertEquals(new Anchor(1, 2), m.resolve(at, src, null));
  }
}
