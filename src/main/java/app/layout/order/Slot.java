package app.layout.order;

/**
 * A range [from, to] of a type that selects how SlotComparator orders it.
 */
class Slot
{
  private final byte type;
  final double from;
  final double to;

  Slot(byte type, double from, double to)
  {
    this.type = type;
    this.from = from;
    this.to = to;
  }

  public byte getType() {
    return this.type;
  }
}
