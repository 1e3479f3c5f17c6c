package app.graph;

/** The root cursor. hasNext() means "has a current item", so no cursor may also be a java.util.Iterator. */
public interface ItemIterator {
  boolean ok();

  Object current();

  void next();

  void toFirst();

  int size();

  default boolean hasCurrent() {
    return ok();
  }

  default boolean hasNext() {
    return ok();
  }

  default void moveNext() {
    next();
  }

  default void cont() {
    next();
  }
}
