package app.layout;

import app.graph.Graph;

/**
 * The graph that layout steps run on.
 */
public class LayoutGraph extends Graph
{
}
