package com.intellij.license;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * Decrypts a licence key with RSA and reads and checks its fields.
 */
public class CipherHelper {

  /** Decrypts the hexadecimal key with the given exponent and modulus. */
  public static byte[] decrypt(String key, LicenseResult result, BigInteger exponent, BigInteger modulus) throws LicenseException {
    try {
      return new BigInteger(key, 16).modPow(exponent, modulus).toByteArray();
    } catch (RuntimeException e) {
      throw new LicenseException("Invalid license key");
    }
  }

  /** Reads the newline-separated fields from offset on; the first field is the group. */
  public static void readFields(byte[] data, LicenseResult result, String group, int offset) throws LicenseException {
    if (data.length <= offset) throw new LicenseException("License key too short");
    result.fields = new String(data, offset, data.length - offset, StandardCharsets.UTF_8).split("\n");
    result.group = result.fields[0];
  }

  /** Refuses a result whose group is not the expected one, or whose field count is not the expected one (-1 takes any). */
  public static void checkFields(byte[] data, LicenseResult result, String group, int fieldCount) throws LicenseException {
    if (group == null || !group.equals(result.group)) throw new LicenseException("License key is for another product");
    if (fieldCount >= 0 && result.fields.length != fieldCount) throw new LicenseException("Malformed license key");
  }
}
