package app.util;

import java.util.AbstractMap;

/**
 * Keys for values attached to an owner.
 */
public class Properties {
    private Properties() {
    }

    /** A pair key: tags of equal owners and keys are equal. */
    public static Object tag(Object owner, Object key) {
        return new AbstractMap.SimpleImmutableEntry(owner, key);
    }
}
