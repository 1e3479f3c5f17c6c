package com.intellij.a.a;

/**
 * Matches characters of a token and produces its text.
 */
public interface g {
  boolean g(char ch, char prevChar, int tokenPart);

  String d(int tokenPart, char ch, short count);
}
