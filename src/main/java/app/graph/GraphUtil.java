package app.graph;

public class GraphUtil {
    /** Obfuscation guard; stays 0. */
    public static int flags;

    private GraphUtil() {
    }
}
