package com.intellij.license;

/**
 * Thrown by a com.intellij.a.a.b_2 that cannot build its value.
 */
public class f extends Exception {
}
