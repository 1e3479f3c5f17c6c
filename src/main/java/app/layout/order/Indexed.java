/*
 * Contract for objects that carry a readable and settable integer index.
 */
package app.layout.order;

public abstract interface Indexed
{
  public abstract int getIndex();

  public abstract void setIndex(int index);
}
