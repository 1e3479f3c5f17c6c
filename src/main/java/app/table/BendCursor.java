package app.table;

/** A cursor over bends. */
public interface BendCursor {
  boolean ok();

  void next();

  Bend bend();
}
