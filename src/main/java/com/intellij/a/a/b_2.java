/*
 * Declares a factory that builds a c subtype from a key and a value string.
 */
package com.intellij.a.a;

import com.intellij.license.c;
import com.intellij.license.f;

public interface b_2<T extends c> {
  T a(String key, String value) throws f;
}
