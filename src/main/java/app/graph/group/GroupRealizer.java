package app.graph.group;

/**
 * The marker of a realizer that represents a group node.
 */
public interface GroupRealizer {
}
