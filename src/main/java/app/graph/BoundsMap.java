package app.graph;

import java.util.HashMap;

/**
 * Node bounds captured at the start of a drag: maps a node to its Rectangle2D.Double.
 */
public class BoundsMap extends HashMap {
}
