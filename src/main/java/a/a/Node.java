package a.a;

/**
 * A node handle of the layout graph a.d.LayoutGraph; nodes are told apart by identity.
 */
public class Node {
}
