package com.intellij.license;

/**
 * The kind of value that a com.intellij.a.a.b_2 builds.
 */
public interface c {
}
