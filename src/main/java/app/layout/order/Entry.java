package app.layout.order;

/**
 * One recorded change: type 0 for an addition, 1 for a removal. Equality is identity, so a list
 * removes the exact entry recorded.
 */
class Entry
{
  final byte type;
  final Object key;
  final int tag;

  Entry(byte type, Object key, int tag)
  {
    this.type = type;
    this.key = key;
    this.tag = tag;
  }
}
