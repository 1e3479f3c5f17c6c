package app.layout.order;

import app.layout.PortHint;

class Hints
{
  /**
   * A hint is anchored when it is fixed; no hint is never anchored.
   */
  static boolean isAnchored(PortHint hint) {
    return (hint != null) && (hint.isFixed());
  }
}
