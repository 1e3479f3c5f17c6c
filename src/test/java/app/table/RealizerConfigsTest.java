/*
 * Checks the RealizerConfigs returned by Node2.getConfigs: registering a map under a name, lookup
 * by name and type, assigning a configuration to a node and unregistering. setNodeConfig with the
 * name a node already has does no new work, while assignConfig builds and applies a fresh
 * configuration each call. Unknown names throw on assignment and are ignored on removal.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import a.j.ig;
import a.j.lP;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class RealizerConfigsTest {
    private final RealizerConfigs configs = Node2.getConfigs();

    @Test
    void namedConfigurationIsAppliedOncePerChange() {
        List applied = new ArrayList();
        lP labelStyle = new lP() { };
        Map map = configs.newMap();
        map.put(lP.class, labelStyle);
        // The method reference, cast to ig, adds every object it is called with to applied, so the
        // list records each time the configuration is applied to a node.
        map.put(ig.class, (ig) applied::add);
        configs.register("n", map);
        assertSame(labelStyle, configs.getByType("n", lP.class));
        assertTrue(configs.getConfigurationNames().contains("n"));

        Node2 node = new Node2();
        assertSame(configs.getDefaultConfig(), node.configuration);
        configs.setNodeConfig(node, "n");
        configs.setNodeConfig(node, "n");
        // Two calls with the same name apply it only once.
        assertEquals(List.of(node), applied);
        assertSame(configs.getConfig("n"), node.configuration);

        RealizerConfigs.assignConfig(node, "n", map);
        assertEquals(2, applied.size());
        // assignConfig applies the map again and leaves the node with a new configuration object,
        // not the registered one.
        assertNotSame(configs.getConfig("n"), node.configuration);

        configs.unregister("n");
        assertFalse(configs.getConfigurationNames().contains("n"));
    }

    @Test
    void unknownNamesFailOnLookupAndAreIgnoredOnUnregister() {
        Node2 node = new Node2();
        Exception e = assertThrows(IllegalArgumentException.class, () -> configs.setNodeConfig(node, "nope"));
        assertEquals("Given configuration for GenericNodeRealizer does not exist: \"nope\"", e.getMessage());
        // A failed setNodeConfig leaves the node's default configuration in place.
        assertSame(configs.getDefaultConfig(), node.configuration);
        configs.unregister("nope");
        // assignConfig needs no registered name; with a bare map the node's arrowStyle stays null.
        RealizerConfigs.assignConfig(node, "bare", configs.newMap());
        assertNull(node.configuration.arrowStyle);
    }
}
