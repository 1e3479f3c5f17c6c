/*
 * Holds a big-integer modulus and exponent, decrypted once at class load, and uses them to check
 * license keys. The static initializer derives a DES key from a mixed seed and walks a stored
 * string of length-prefixed encrypted chunks. It decrypts each chunk into hex text and parses the
 * first two as the modulus and the exponent. verify then passes the key through CipherHelper in a
 * fixed order: it decrypts with those numbers, then reads the fields and checks them, and all
 * three steps fill one LicenseResult.
 */
package com.intellij.license;

import app.table.HashNode;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LicenseKeys {
  private static BigInteger modulus;
  private static BigInteger exponent;
  private static String key;


  static {
    try {
      long seed = HashNode.createNode(7414595226316807874L, 4673818919135198706L, null).mix(109689613786843L);
      seed ^= 0x5267B5B8867BL;
      // Ensures key is non-null once loading finishes.
      if (getKey() == null) setKey("");
      final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBuf = new byte[8];
      keyBuf[0] = (byte) (seed >>> 56);
      // Takes the seed's eight bytes, most significant first, as the DES key.
      for (int i = 1; i < 8; i++) keyBuf[i] = (byte) (seed << (8 * i) >>> 56);
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBuf)), new IvParameterSpec(new byte[8]));
      int len = "".length();
      // The first chunk is 136 chars long. After each chunk, the char at i gives the next chunk's
      // length, and the pre-increment skips that char, so chunk one spans 0 to 136, its length
      // char sits at 136, and chunk two starts at 137.
      int chunkLen = 136, i = -1;
      // Room for two chunks: the modulus first, then the exponent.
      String[] str = new String[2];
      int pos = 0;
      // Each encrypted chunk is followed by the length of the next one
      do {
        i++;
        str[pos++] = decodeString(cipher.doFinal("".substring(i, i += chunkLen).getBytes("ISO-8859-1"))).intern();
        // Stops once the index reaches the end of the stored string.
        if (i >= len) break;
        chunkLen = "".charAt(i);
      } while (true);
      // Both chunks are hex text; a non-hex char makes BigInteger throw, which surfaces as
      // ExceptionInInitializerError.
      modulus = new BigInteger(str[0], 16);
      exponent = new BigInteger(str[1], 16);

    } catch (Exception e) { throw new ExceptionInInitializerError(e); }
  }

  public static LicenseResult verify(String key, String group) throws LicenseException {
    LicenseResult result = new LicenseResult();
    // Uses the exponent and modulus from load time; any LicenseException from these three steps
    // reaches the caller unchanged.
    byte[] signature = CipherHelper.decrypt(key, result, exponent, modulus);
    CipherHelper.readFields(signature, result, group, 14);
    CipherHelper.checkFields(signature, result, group, -1);
    return result;
  }


  public static void setKey(String key) {
    LicenseKeys.key = key;
  }

  public static String getKey() {
    return key;
  }

  // Lenient UTF-8 style decoding: bytes below 192 are taken as single chars
  private static String decodeString(byte[] bytes) {
    // Decodes the same lenient way as in LicenseDates: bytes under 192 map straight to chars,
    // bytes 192 to 223 start two-byte chars, and higher lead bytes start three-byte chars only
    // when two bytes follow.
    int count = 0;
    int length = bytes.length;
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      int value = 0xff & bytes[i];
      if (value < 192) {
        chars[count++] = (char) value;
      } else if (value < 224) {
        chars[count++] = (char) ((value & 0x1f) << 6 | bytes[++i] & 0x3f);
      } else if (i < length - 2) {
        chars[count++] = (char) ((value & 0xf) << 12 | (bytes[++i] & 0x3f) << 6 | bytes[++i] & 0x3f);
      }
    }
    return new String(chars, 0, count);
  }
}
