/*
 * Abstract base for a track that places its entries at evenly spaced positions on two axes, lead
 * and trail. The lead sequence starts at headOffset + headGap and steps by stepSize; the trail
 * sequence starts at startOffset + firstSize and steps by stepSizeAlt. takeLead and takeTrail
 * return successive positions from cursors that recompute resets. Every setter calls recompute, so
 * changing a parameter restarts both sequences. The end getters derive the extent from the entry
 * count.
 */
package app.layout.order;

import app.geom.Range;
import app.graph.NodeRef;
import app.graph.NodeRefList;

abstract class Track
  implements TrackModel {
  protected double firstSize = 20.0D;
  protected double headOffset = 0.0D;
  protected double startOffset = 0.0D;
  protected double headGap = 0.0D;
  protected double stepSize = 10.0D;
  protected double tailSpan;

  protected double tailSize;

  protected double stepSizeAlt = 10.0D;

  private double nextLead;

  private double nextTrail;

  private NodeRefList entries;

  public Track() {
    recompute();
  }

  /**
   * Gives the lead position of the last entry, or headOffset when the track is empty. Example:
   * with the defaults and three entries, 0 + 0 + 2 * 10 = 20.
   */
  public double getHeadEnd() {
    int c = count();
    if (c < 1)
      return this.headOffset;
    return this.headOffset + this.headGap + (c - 1) * this.stepSize;
  }

  /**
   * The trail counterpart; with the defaults and three entries it gives 0 + 20 + 2 * 10 = 40.
   */
  public double getTrailEnd() {
    int c = count();
    if (c < 1)
      return this.startOffset;
    return this.startOffset + this.firstSize + (c - 1) * this.stepSizeAlt;
  }

  /**
   * Like getHeadEnd with tailSpan added after the last entry; an empty track returns headOffset
   * without the span.
   */
  public double getTailEnd() {
    int c = count();
    if (c < 1)
      return this.headOffset;
    return this.headOffset + this.headGap + (c - 1) * this.stepSize + this.tailSpan;
  }

  /**
   * The trail counterpart of getTailEnd, adding tailSize; an empty track returns startOffset.
   */
  public double getTailEndAlt() {
    int c = count();
    if (c < 1)
      return this.startOffset;
    return this.startOffset + this.firstSize + (c - 1) * this.stepSizeAlt + this.tailSize;
  }

  public void recompute() {
    this.nextLead = this.headOffset + this.headGap;
    this.nextTrail = this.startOffset + this.firstSize;
  }

  /**
   * Returns the current position and advances by stepSize; right after recompute the first call
   * matches the first entry position used by getHeadEnd.
   */
  public double takeLead() {
    double result = this.nextLead;
    this.nextLead += this.stepSize;
    return result;
  }

  public double takeTrail() {
    double result = this.nextTrail;
    this.nextTrail += this.stepSizeAlt;
    return result;
  }

  public void setHeadGap(double headGap) {
    this.headGap = headGap;
    recompute();
  }

  public void setFirstSize(double firstSize) {
    this.firstSize = firstSize;
    recompute();
  }

  public void setHeadOffset(double headOffset) {
    this.headOffset = headOffset;
    recompute();
  }

  /**
   * Also sets tailSpan to the same value, so setTailSpan must come afterwards to keep a different
   * span.
   */
  public void setStepSize(double stepSize) {
    this.tailSpan = stepSize;
    this.stepSize = stepSize;
    recompute();
  }

  public void setTailSpan(double tailSpan) {
    this.tailSpan = tailSpan;
    recompute();
  }

  public void setStartOffset(double startOffset) {
    this.startOffset = startOffset;
    recompute();
  }

  /**
   * Sets both tailSize and the trail step; setTailSize alone leaves stepSizeAlt unchanged.
   */
  public void setTailSizeAndStep(double tailSize) {
    this.tailSize = tailSize;
    this.stepSizeAlt = tailSize;
    recompute();
  }

  public void setTailSize(double tailSize) {
    this.tailSize = tailSize;
    recompute();
  }

  public void addItem(NodeRef edge) {
    getEntries().addRef(edge);
  }

  /**
   * Counts without creating the list; getEntries creates it on first use.
   */
  public int count() {
    return this.entries != null ? this.entries.size() : 0;
  }

  public NodeRefList getEntries() {
    if (this.entries == null)
      this.entries = new NodeRefList();
    return this.entries;
  }

  /**
   * Builds a Range whose ends come from rangeStart and rangeEnd applied to the same bounds.
   */
  public Range getRange(double lowerBound, double upperBound) {
    return new Range(rangeStart(lowerBound, upperBound), rangeEnd(lowerBound, upperBound));
  }

  public void removeItem(NodeRef edge) {
    getEntries().removeRef(edge);
  }
}
