/*
 * Checks the RoutingRegistry returned by ClassRefs.getRegistry. A map from defaultHandlers is
 * registered by name, and then lookup, applyTo and remove are used. register refuses a map without
 * a cO.class or A.class entry, and names only appear after a successful register. applyTo with the
 * current name does not apply the map again. Unknown names throw in applyTo but give null from
 * lookup.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import a.j.A;
import a.j.cO;
import a.j.eR;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class RoutingRegistryTest {
    private final RoutingRegistry registry = ClassRefs.getRegistry();

    @Test
    void registeredHandlersAreFoundAndInstalled() {
        Map handlers = registry.defaultHandlers();
        List applied = new ArrayList();
        // The method reference, cast to eR, adds each object it is called with to applied, so the
        // list shows every time the handlers are installed on an edge.
        handlers.put(eR.class, (eR) applied::add);
        registry.register("x", handlers);
        assertSame(handlers.get(A.class), registry.lookup("x", A.class));
        assertTrue(registry.getNames().contains("x"));

        ClassRefs edge = new ClassRefs();
        // A new ClassRefs holds the registry's default settings until a name is applied.
        assertSame(registry.getDefaultSettings(), ClassRefs.settingsOf(edge));
        registry.applyTo(edge, "x");
        registry.applyTo(edge, "x");
        // After applyTo, the edge's pathCalculator is the object stored under cO.class.
        assertSame(handlers.get(cO.class), ClassRefs.settingsOf(edge).pathCalculator);
        // Applying the same name twice calls the eR entry once.
        assertEquals(List.of(edge), applied);

        registry.remove("x");
        assertFalse(registry.getNames().contains("x"));
    }

    @Test
    void rejectsIncompleteMapsAndUnknownNames() {
        Map noPath = registry.defaultHandlers();
        noPath.remove(cO.class);
        // A map missing its cO.class entry fails with this message.
        assertEquals("Need PathCalculator instance!",
            assertThrows(IllegalArgumentException.class, () -> registry.register("y", noPath)).getMessage());
        Map noBend = registry.defaultHandlers();
        noBend.remove(A.class);
        // A map missing its A.class entry fails with its own message.
        assertEquals("Need BendHandler instance!",
            assertThrows(IllegalArgumentException.class, () -> registry.register("y", noBend)).getMessage());
        // A failed register adds no name.
        assertFalse(registry.getNames().contains("y"));
        assertThrows(IllegalArgumentException.class, () -> registry.applyTo(new ClassRefs(), "y"));
        assertNull(registry.lookup("y", A.class));
        registry.register("z", registry.defaultHandlers());
        // lookup gives null for a type with no entry in the registered map.
        assertNull(registry.lookup("z", DefaultBendHandler.class));
        registry.remove("z");
    }
}
