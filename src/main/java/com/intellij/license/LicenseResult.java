package com.intellij.license;

/**
 * The fields read out of a decrypted licence key.
 */
public class LicenseResult {
  String group;
  String[] fields = new String[0];
}
