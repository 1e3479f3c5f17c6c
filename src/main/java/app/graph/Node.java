package app.graph;

/** A graph node; EdgeRef implements it. */
public interface Node {
}
