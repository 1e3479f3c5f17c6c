package app.table;

import app.geom.Vector2;

/**
 * A bend as a segment end of a drag.
 */
public class LabelAnchor extends SnapEnd {
    private final NodeLabelItem label;

    public LabelAnchor(NodeLabelItem label, Vector2 point, byte flags) {
        super(point, flags);
        this.label = label;
    }

    public NodeLabelItem label() {
        return this.label;
    }
}
