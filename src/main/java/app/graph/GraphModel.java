package app.graph;

/** The graph as the layout morph sees it; Graph implements it. */
public interface GraphModel {
}
