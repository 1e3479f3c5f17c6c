package app.table;

import app.geom.Vector2;

/**
 * An end of an edge as a key of the morph's cache; the ends of one Port are equal. At rest its value
 * is the end itself, which pins it at a point; while a morph runs it is a blend that moves it.
 */
final class EdgeEnd implements InterpolatorFactory {
  private final Port port;
  private Object value = this;

  private EdgeEnd(Port port) {
    this.port = port;
  }

  static EdgeEnd sourceOf(EdgeRenderer r) {
    return new EdgeEnd(r.sourcePort());
  }

  static EdgeEnd targetOf(EdgeRenderer r) {
    return new EdgeEnd(r.targetPort());
  }

  Object getValue() {
    return value;
  }

  /** A Lerpable point (an offset from the node centre) is bound so that applying it moves the end. */
  void setValue(final Object value) {
    if (value instanceof Lerpable && value instanceof Vector2) {
      Lerpable bound = (w0, w1) -> {
        ((Lerpable) value).apply(w0, w1);
        port.setLocation(((Vector2) value).x, ((Vector2) value).y);
      };
      this.value = bound;
    } else {
      this.value = value;
    }
  }

  double getX() {
    return port.position().x;
  }

  double getY() {
    return port.position().y;
  }

  /** Pins the end at an absolute point and gives the end at rest. */
  public Target create() {
    return (x, y) -> {
      Vector2 p = port.position(), o = port.offset();
      port.setLocation(o.x + x - p.x, o.y + y - p.y);
      return this;
    };
  }

  public boolean equals(Object o) {
    return o instanceof EdgeEnd && ((EdgeEnd) o).port == port;
  }

  public int hashCode() {
    return port.hashCode();
  }
}
