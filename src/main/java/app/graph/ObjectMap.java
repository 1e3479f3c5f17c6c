package app.graph;

import java.util.HashMap;

/**
 * A mutable data map; setting null clears a key.
 */
public class ObjectMap extends HashMap implements DataMap
{
  public void set(Object key, Object value) {
    if (value == null)
      remove(key);
    else
      put(key, value);
  }
}
