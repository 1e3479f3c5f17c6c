package app.util;

import app.graph.ObjectMap;

/**
 * Creates the mutable maps that serve as data providers.
 */
public class MapFactory
{
  public static ObjectMap createObjectMap() {
    return new ObjectMap();
  }

  public static ObjectMap create() {
    return new ObjectMap();
  }
}
