package app.util;

/**
 * Marks the layout comparators.
 */
public interface ComparatorMarker
{
}
