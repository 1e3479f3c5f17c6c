/*
 * LerpValue blends linearly from 10 to 20 without clamping t, so t 0.25 gives 12.5 and t 1.5 gives
 * 10 + 1.5·10 = 25.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LerpValueTest {
  @Test
  void blendsUnclamped() {
    LerpValue v = new LerpValue(10, 20);
    v.setT(0.25);
    assertEquals(12.5, v.getValue());
    v.setT(1.5);
    assertEquals(25, v.currentValue());
  }
}
