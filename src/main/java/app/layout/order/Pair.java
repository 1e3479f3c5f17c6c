/*
 * Keeps a key with its Entry so Constraints can later remove that entry from the list stored under
 * the key.
 */
package app.layout.order;

class Pair
{
  private Object key;
  private Entry entry;

  Pair(Object key, Entry entry)
  {
    this.key = key;
    this.entry = entry;
  }

  public Object getKey() {
    return this.key;
  }

  public Entry getEntry() {
    return this.entry;
  }
}
