package app.table;

import java.util.Objects;

/**
 * The key-seed helper: a pure, deterministic 64-bit mix of two seeds, an optional object and a salt.
 * It never throws and decodes nothing.
 */
public class HashNode {
  private final long state;

  private HashNode(long state) {
    this.state = state;
  }

  public static HashNode createNode(long high, long low, Object extra) {
    return new HashNode(high ^ Long.rotateLeft(low, 31) ^ Objects.hashCode(extra));
  }

  public long mix(long salt) {
    long z = state + salt * 0x9E3779B97F4A7C15L;
    z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
    z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
    return z ^ (z >>> 31);
  }
}
