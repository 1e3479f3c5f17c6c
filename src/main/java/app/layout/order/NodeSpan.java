/*
 * Accumulates, for one node and its payload, the smallest and largest index passed to addIndex and
 * the smallest value passed to addValue. Before the first call the getters return the sentinels
 * Integer.MAX_VALUE, Integer.MIN_VALUE and Double.MAX_VALUE.
 */
package app.layout.order;

import app.graph.EdgeRef;

class NodeSpan
{
  private final EdgeRef node;
  private final Object payload;
  private int minIndex = Integer.MAX_VALUE;

  private int maxIndex = Integer.MIN_VALUE;

  private double minValue = Double.MAX_VALUE;

  NodeSpan(EdgeRef node, Object payload)
  {
    this.node = node;
    this.payload = payload;
  }

  /**
   * Example: addIndex(3) then addIndex(1) gives a minimum of 1 and a maximum of 3.
   */
  void addIndex(int level) {
    this.minIndex = Math.min(this.minIndex, level);
    this.maxIndex = Math.max(this.maxIndex, level);
  }

  void addValue(double value) {
    this.minValue = Math.min(this.minValue, value);
  }

  public double getMinValue() {
    return this.minValue;
  }

  public Object getPayload() {
    return this.payload;
  }

  public EdgeRef getNode() {
    return this.node;
  }

  public int getMinIndex() {
    return this.minIndex;
  }

  public int getMaxIndex() {
    return this.maxIndex;
  }
}
