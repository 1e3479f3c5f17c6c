package app.table;

import a.j.cO;

/**
 * The path calculator of the default routing settings.
 */
public class DefaultPathCalculator implements cO {
}
