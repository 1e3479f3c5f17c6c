/*
 * Holds one mode byte for each of five sides: left, right, top, bottom and center. Each mode is
 * limited to KIND_NONE, KIND_FIRST or KIND_SECOND. Every setter validates before assigning, so a
 * rejected value throws IllegalArgumentException and leaves the old mode unchanged.
 */
package app.layout.order;

public class Kind
{
  public static final byte KIND_NONE = 0;
  public static final byte KIND_FIRST = 1;
  public static final byte KIND_SECOND = 2;
  private byte leftMode;
  private byte rightMode;
  private byte topMode;
  private byte bottomMode;
  private byte centerMode;

  /**
   * All five sides are set through the setters rather than the fields, so Kind((byte)5) throws
   * instead of producing an object with invalid modes.
   */
  public Kind(byte kind)
  {
    setLeftMode(kind);
    setRightMode(kind);
    setTopMode(kind);
    setCenterMode(kind);
    setBottomMode(kind);
  }

  public byte getRightMode() {
    return this.rightMode;
  }

  /**
   * Accepts exactly 0, 1 and 2; any other byte, such as 3 or -1, is rejected.
   */
  private boolean isValid(byte mode) {
    return (mode == KIND_FIRST) || (mode == KIND_NONE) || (mode == KIND_SECOND);
  }

  public void setRightMode(byte rightMode) {
    try {
      if (!isValid(rightMode))
        throw new IllegalArgumentException();
    }
    catch (IllegalArgumentException ex) {
      throw ex;
    }
    this.rightMode = rightMode;
  }

  public byte getBottomMode() {
    return this.bottomMode;
  }

  public void setBottomMode(byte bottomMode) {
    try {
      if (!isValid(bottomMode))
        throw new IllegalArgumentException();
    }
    catch (IllegalArgumentException ex)
    {
      throw ex;
    }
    this.bottomMode = bottomMode;
  }

  public byte getTopMode() {
    return this.topMode;
  }

  public void setTopMode(byte topMode) {
    try {
      if (!isValid(topMode))
        throw new IllegalArgumentException();
    }
    catch (IllegalArgumentException ex)
    {
      throw ex;
    }
    this.topMode = topMode;
  }

  public byte getCenterMode() {
    return this.centerMode;
  }

  public void setCenterMode(byte centerMode) {
    try {
      if (!isValid(centerMode))
        throw new IllegalArgumentException();
    }
    catch (IllegalArgumentException ex)
    {
      throw ex;
    }
    this.centerMode = centerMode;
  }

  public byte getLeftMode() {
    return this.leftMode;
  }

  public void setLeftMode(byte leftMode) {
    try {
      if (!isValid(leftMode))
        throw new IllegalArgumentException();
    }
    catch (IllegalArgumentException ex)
    {
      throw ex;
    }
    this.leftMode = leftMode;
  }
}
