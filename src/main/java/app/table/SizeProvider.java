package app.table;

import a.geom.Ray;

/**
 * Supplies the size a realizer prefers.
 */
public interface SizeProvider {
	Ray getPreferredSize();
}
