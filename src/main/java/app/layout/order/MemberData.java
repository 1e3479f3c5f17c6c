package app.layout.order;

/**
 * Per-node layout data: the node's level, null for none, and its kind.
 */
class MemberData
{
  private final Level level;
  private final byte kind;

  MemberData(Level level, byte kind)
  {
    this.level = level;
    this.kind = kind;
  }

  public Level getLevel() {
    return this.level;
  }

  public byte getKind() {
    return this.kind;
  }
}
