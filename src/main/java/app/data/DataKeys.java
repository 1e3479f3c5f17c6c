package app.data;

/**
 * Keys under which a graph holds its data maps.
 */
public final class DataKeys {
    /** The map of a value per edge on its source side. */
    public static final Object SOURCE_KEY = "SOURCE_KEY";
    /** The map of a value per edge on its target side. */
    public static final Object TARGET_KEY = "TARGET_KEY";

    private DataKeys() {
    }
}
