package app.table;

import app.geom.Anchor;

/** A label anchor moving from one anchor to another; a label holds it as its data while it moves. */
final class AnchorPair implements Lerpable {
  private final Anchor from;
  private final Anchor to;
  Anchor current;

  AnchorPair(Anchor from, Anchor to) {
    this.from = from;
    this.to = to;
    this.current = from;
  }

  public void apply(double w0, double w1) {
    current = new Anchor(w0 * from.x + w1 * to.x, w0 * from.y + w1 * to.y);
  }
}
