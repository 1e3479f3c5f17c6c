package app.table;

import app.geom.Vector2;

/**
 * An edge end port as a segment end of a drag.
 */
public class NodeAnchor extends SnapEnd {
    private final Port port;

    public NodeAnchor(Port port, Vector2 point, byte flags) {
        super(point, flags);
        this.port = port;
    }

    public Port port() {
        return this.port;
    }
}
