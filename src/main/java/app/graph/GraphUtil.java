package app.graph;

public class GraphUtil {
    /** The guard flag; it stays 0. */
    public static int flags;

    private GraphUtil() {
    }
}
