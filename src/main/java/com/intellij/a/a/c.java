/*
 * Supplies default g callbacks, where g rejects every character and d returns no string, plus a
 * per-instance enabled flag and one static string shared by the whole class.
 */
package com.intellij.a.a;

import org.jetbrains.annotations.Nullable;

public abstract class c implements g {

  private boolean c_2 = true;

  private static String b;

  static {
    if (b_5() != null) {
      b("nJsaMc");
    }
  }

  protected c() {
    this(true, false);
  }

  protected c(boolean enabled, boolean isSubclass) {
    this.c_2 = enabled;
  }

  @Override public boolean g(char ch, char prevChar, int tokenPart) {
    return false;
  }

  @Override @Nullable public String d(int tokenPart, char ch, short count) {
    return null;
  }

  /**
   * Overwrites the one value shared by every instance, which b_5 reads back.
   */
  public static void b(String cachedKey) {
    c.b = cachedKey;
  }

  public static String b_5() {
    return b;
  }
}
