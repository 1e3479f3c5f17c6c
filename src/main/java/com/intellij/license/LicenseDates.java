/*
 * Builds Date values for midnight of a given calendar day, in a time zone whose ID is decrypted
 * once at class load. The static initializer derives a DES key from the mixed seed field and
 * decrypts the zone ID with it. makeDate then pairs that zone with a US locale and hands the work
 * to buildDate. A static label is also kept, and the initializer sets it first.
 */
package com.intellij.license;

import app.table.HashNode;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LicenseDates {

  private static String label;
  /**
   * Static fields and blocks run in textual order, so this is set before the static block below
   * reads it to build its key.
   */
  private static final long seed = HashNode.createNode(-1045595799246159929L, -3532664587360125945L, null).mix(194918863287216L);
  private static final String timeZoneId;


  static {
    // Any failure here is rethrown as ExceptionInInitializerError, after which the class cannot be
    // used.
    try {
      // Shadows the field; only this local, after the XOR, feeds the key.
      long seed = LicenseDates.seed ^ 0xEB482F9EB99L;
      setLabel("bTEseb");
      final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBuf = new byte[8];
      keyBuf[0] = (byte) (seed >>> 56);
      // Splits the seed into its eight bytes, most significant first: for 0x0102030405060708 the
      // key bytes are 01 through 08.
      for (int i = 1; i < 8; i++) keyBuf[i] = (byte) (seed << (8 * i) >>> 56);
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBuf)), new IvParameterSpec(new byte[8]));
      timeZoneId = decodeString(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
    } catch (Exception e) { throw new ExceptionInInitializerError(e); }
  }


  public static Date makeDate(int upper, short first, char last, int year, int month, int day) {
    // Puts upper in the top 32 bits, first in bits 31 to 16 and last in the low 16 bits, then XORs
    // the result with the seed.
    long seconds = ((long) upper << 32 | (long) first << 48 >>> 32 | (long) last << 48 >>> 48) ^ seed;
    return buildDate(year, month, day, Calendar.getInstance(TimeZone.getTimeZone(timeZoneId), Locale.US));
  }

  public static Date buildDate(int year, int month, int day, Calendar calendar) {
    // Clearing first drops the current time and any leftover fields, so the result is midnight;
    // the month is zero-based, so 2020, 0, 15 gives January 15.
    calendar.clear();
    calendar.set(year, month, day);
    return calendar.getTime();
  }

  public static void setLabel(String label) {
    LicenseDates.label = label;
  }

  public static String getLabel() {
    return label;
  }

  // Lenient UTF-8 style decoding: bytes below 192 are taken as single chars
  private static String decodeString(byte[] bytes) {
    int count = 0;
    int length = bytes.length;
    // Each char uses at least one byte, so length slots always suffice, and count tracks how many
    // are filled.
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      int value = 0xff & bytes[i];
      // Bytes 128 to 191 also land here and are kept as Latin-1 chars.
      if (value < 192) {
        chars[count++] = (char) value;
      } else if (value < 224) {
        // For example, the bytes 0xC3 0xA9 give 0x03 << 6 | 0x29, which is 0xE9.
        chars[count++] = (char) ((value & 0x1f) << 6 | bytes[++i] & 0x3f);
      } else if (i < length - 2) {
        chars[count++] = (char) ((value & 0xf) << 12 | (bytes[++i] & 0x3f) << 6 | bytes[++i] & 0x3f);
      }
    }
    return new String(chars, 0, count);
  }
}
