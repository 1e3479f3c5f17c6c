package app.layout;

/** Where a layout puts a node label: a model and its data. */
public class PortSpec {
  private final LabelModel resolver;
  private final Object data;

  public PortSpec(LabelModel resolver, Object data) {
    this.resolver = resolver;
    this.data = data;
  }

  public LabelModel resolver() {
    return resolver;
  }

  public Object data() {
    return data;
  }
}
