package app.layout.order;

/**
 * Marks the package-private constructor that takes it; callers pass null.
 */
class FilterAccess
{
}
