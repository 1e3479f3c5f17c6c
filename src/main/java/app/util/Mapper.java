package app.util;

/**
 * Copies the data of a source graph item onto the target graph item made for it.
 */
public interface Mapper {
    void map(Object source, Object target);
}
