package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GeometryTest {
  @Test
  void projectsOntoTheLineOrGivesItsOnlyPoint() {
    Vector2 p = Geometry.project(5, 5, 0, 0, 10, 0);
    assertEquals(5, p.x);
    assertEquals(0, p.y);
    p = Geometry.project(5, 5, 2, 3, 2, 3);
    assertEquals(2, p.x);
    assertEquals(3, p.y);
  }
}
