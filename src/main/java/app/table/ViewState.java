package app.table;

/**
 * The hit-testing state of a canvas. A state that is also a HitStrategy makes HitSelector take its
 * candidates from a Lookup instead of scanning the graph.
 */
public interface ViewState {
}
