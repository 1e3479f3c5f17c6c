package app.graph;

/** A read-only map from graph elements (or the graph) to data. */
public interface DataMap {
  Object get(Object key);
}
