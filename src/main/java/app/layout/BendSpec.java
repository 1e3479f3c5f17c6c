package app.layout;

/** Where a layout puts an edge label: a model and its data. */
public class BendSpec {
  private final LabelModel resolver;
  private final Object data;

  public BendSpec(LabelModel resolver, Object data) {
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
