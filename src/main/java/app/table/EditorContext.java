package app.table;

/** What an input mode is created for: the view it works on. */
public class EditorContext {
  private final Canvas canvas;

  public EditorContext(Canvas canvas) {
    this.canvas = canvas;
  }

  public Canvas getCanvas() {
    return canvas;
  }
}
