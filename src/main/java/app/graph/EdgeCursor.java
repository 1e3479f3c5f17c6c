package app.graph;

/** An edge cursor; edge() yields the NodeRef, which is an Edge. */
public interface EdgeCursor extends NodeCursor {
}
