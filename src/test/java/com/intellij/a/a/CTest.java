/*
 * Checks that an anonymous subclass of c that overrides nothing gives false from g and null from
 * d. It also checks that b_5 returns the string last passed to b.
 */
package com.intellij.a.a;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CTest {

  @Test
  void defaultsMatchNothingAndHoldTheCachedString() {
    c matcher = new c() { };
    assertFalse(matcher.g('a', 'b', 0));
    assertNull(matcher.d(0, 'a', (short) 1));
    c.b("cached");
    assertEquals("cached", c.b_5());
  }
}
