/*
 * Checks that LicenseDates.makeDate, given year, zero-based month and day, gives midnight GMT. It
 * also checks that LicenseKeys.verify throws for the given key and group.
 */
package com.intellij.license;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Instant;
import org.junit.jupiter.api.Test;

class LicenseTest {

  @Test
  void makeDateGivesMidnightGmt() {
    assertEquals(Instant.parse("2026-01-15T00:00:00Z"), LicenseDates.makeDate(0, (short) 0, '\0', 2026, 0, 15).toInstant());
  }

  @Test
  void verifyRefusesEveryKey() {
    assertThrows(Throwable.class, () -> LicenseKeys.verify("00ff", "group"));
  }
}
