package a.a;

/**
 * A node handle of the layout graph a.d.K; nodes are told apart by identity.
 */
public class Node {
}
