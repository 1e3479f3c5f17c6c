package a.j;

import app.table.Node2;

/** The arrow style of a node configuration, applied to the node when the configuration is set. */
public interface ig {
    void apply(Node2 node);
}
