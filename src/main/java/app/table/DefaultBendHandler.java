package app.table;

import a.j.A;

/**
 * The bend handler of the default routing settings.
 */
public class DefaultBendHandler implements A {
}
