/*
 * Checks that SweepList keeps values sorted, with equal values in insertion order: 3, 2, 1, 2 end
 * up as 1, first 2, second 2, 3. floor returns the last equal node and ceiling the first, and both
 * give null beyond the ends. remove unlinks a node and fixes its neighbours' links.
 */
package app.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SweepListTest {
    @Test
    void equalValuesKeepTheirOrderAndBoundTheSearch() {
        SweepList list = new SweepList();
        list.add(3);
        SweepNode first = list.add(2);
        list.add(1);
        SweepNode second = list.add(2);
        assertSame(second, list.floor(2));
        assertSame(first, list.ceiling(2));
        assertNull(list.floor(0));
        assertNull(list.ceiling(4));
        list.remove(first);
        assertEquals(3, list.size());
        assertSame(second, list.first().next());
        assertEquals(1, second.prev().value());
        assertEquals(3, second.next().value());
    }
}
