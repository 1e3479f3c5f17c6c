package app.table;

/**
 * An edge realizer whose routing handlers come from a named RouteSettings bundle of the shared
 * RoutingRegistry; a new one has the default bundle. It also caches the handler classes, loaded by
 * name on first use.
 */
public class ClassRefs extends EdgeRenderer {
    static Class classA;
    static Class classCO;
    static Class classET;
    static Class classA4;
    static Class classDY;
    static Class classD0;
    static Class classC1;
    static Class classKF;
    static Class classKS;
    static Class classLD;
    static Class classAL;
    static Class classAH;
    static Class classIP;
    static Class classER;
    static Class classJ8;
    static Class classLK;
    private static final RoutingRegistry registry = new RoutingRegistry(null);
    private RouteSettings settings = registry.getDefaultSettings();

    public static RoutingRegistry getRegistry() {
        return registry;
    }

    static RouteSettings settingsOf(final ClassRefs edge) {
        return edge.settings;
    }

    static void setSettings(final ClassRefs edge, final RouteSettings settings) {
        edge.settings = settings;
    }

    /** Repaints the views of the edge's graph with the current handlers. */
    public void refresh() {
        final GraphData model = this.getModel();
        if (model != null) {
            model.updateViews();
        }
    }

    static Class loadClass(final String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
