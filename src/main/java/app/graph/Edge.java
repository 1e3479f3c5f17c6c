package app.graph;

/** A graph edge; NodeRef implements it. */
public interface Edge {
}
