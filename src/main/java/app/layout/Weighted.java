package app.layout;

/**
 * An item with a weight for a kind at a depth.
 */
public interface Weighted
{
  double weight(byte kind, int depth);
}
