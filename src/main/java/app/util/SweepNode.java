package app.util;

/**
 * A cell of a SweepList; it stays valid as a handle until it is removed.
 */
public class SweepNode {
    final Object value;
    SweepNode prev;
    SweepNode next;

    SweepNode(Object value) {
        this.value = value;
    }

    public Object value() {
        return this.value;
    }

    public SweepNode next() {
        return this.next;
    }

    public SweepNode prev() {
        return this.prev;
    }
}
