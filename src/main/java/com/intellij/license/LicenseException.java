package com.intellij.license;

/**
 * A licence key that cannot be decrypted, read or accepted.
 */
public class LicenseException extends Exception {
  public LicenseException(String message) {
    super(message);
  }
}
