package app.table;

/**
 * A node realizer whose components come from a named NodeConfiguration of the shared
 * RealizerConfigs; a new one has the default configuration. It also caches the component classes,
 * loaded by name on first use.
 */
public class Node2 extends NodeRealizer {
    static Class labelStyleClass;
    static Class borderStyleClass;
    static Class fillStyleClass;
    static Class shadowStyleClass;
    static Class nodeShapeStyleClass;
    static Class hitPredicateClass;
    static Class imageStyleClass;
    static Class textStyleClass;
    static Class portStyleClass;
    static Class contentStyleClass;
    static Class nodeDecoratorClass;
    static Class sizeClass;
    static Class edgeStyleClass;
    static Class arrowStyleClass;
    static Class groupStyleClass;
    static Class stateStyleClass;
    static Class boundsStyleClass;
    private static final RealizerConfigs configs = new RealizerConfigs((AccessToken) null);
    NodeConfiguration configuration = configs.getDefaultConfig();

    public static RealizerConfigs getConfigs() {
        return configs;
    }

    /** Repaints the views of the node's graph. */
    public void refresh() {
        final GraphData model = this.getModel();
        if (model != null) {
            model.updateViews();
        }
    }

    /** Marks every label changed, so the labels are laid out again for the new components. */
    public void update() {
        for (int i = 0; i < this.labelCount(); i++) {
            this.setLabelChanged(this.getLabel(i));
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
