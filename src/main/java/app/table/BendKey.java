package app.table;

/** The hit key of a node label (one per label); not a PortItem itself. */
public final class BendKey {
  private final PortItem label;

  BendKey(PortItem label) {
    this.label = label;
  }

  /** The label this key stands for. */
  public PortItem item() {
    return label;
  }

  public boolean contains(double x, double y) {
    return label.contains(x, y);
  }
}
