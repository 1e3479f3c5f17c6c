package app.util;

import app.graph.DataMap;

/**
 * Data providers built from values.
 */
public class Providers
{
  /**
   * A provider that gives the value for every key.
   */
  public static DataMap constant(Object value) {
    return key -> value;
  }
}
