package a.j;

import app.table.ClassRefs;

/** An edge routing hook, run on the edge once RoutingRegistry.applyTo has installed its settings. */
public interface eR {
    void apply(ClassRefs edge);
}
