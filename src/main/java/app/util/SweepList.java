package app.util;

import java.util.Comparator;

/**
 * A sorted doubly linked list for sweeps. Equal values keep their insertion order, and the node
 * returned by add is the handle for a later remove.
 */
public class SweepList {
    private final Comparator comparator;
    private SweepNode head;
    private SweepNode tail;
    private int size;

    public SweepList() {
        this(null);
    }

    public SweepList(Comparator comparator) {
        this.comparator = comparator;
    }

    private int compare(Object a, Object b) {
        return this.comparator != null ? this.comparator.compare(a, b) : ((Comparable) a).compareTo(b);
    }

    public int size() {
        return this.size;
    }

    public SweepNode first() {
        return this.head;
    }

    /** Inserts after every value that compares equal. */
    public SweepNode add(Object value) {
        SweepNode node = new SweepNode(value);
        SweepNode before = this.tail;
        while (before != null && compare(before.value, value) > 0) {
            before = before.prev;
        }
        node.prev = before;
        node.next = before != null ? before.next : this.head;
        if (node.next != null) {
            node.next.prev = node;
        } else {
            this.tail = node;
        }
        if (before != null) {
            before.next = node;
        } else {
            this.head = node;
        }
        this.size++;
        return node;
    }

    public void remove(SweepNode node) {
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            this.head = node.next;
        }
        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            this.tail = node.prev;
        }
        node.prev = null;
        node.next = null;
        this.size--;
    }

    /** The last node whose value is at or below key, or null. */
    public SweepNode floor(Object key) {
        SweepNode node = this.tail;
        while (node != null && compare(node.value, key) > 0) {
            node = node.prev;
        }
        return node;
    }

    /** The first node whose value is at or above key, or null. */
    public SweepNode ceiling(Object key) {
        SweepNode node = this.head;
        while (node != null && compare(node.value, key) < 0) {
            node = node.next;
        }
        return node;
    }
}
