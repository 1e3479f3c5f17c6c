/*
 * Carries the settings of a print job: page format, target graphics, start and end page, column
 * and row counts, and copies. The fields are package-private, so only this package sets them, and
 * other code reads them through the getters.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

public class PrintContext {
    PageFormat format;
    Graphics2D graphics;
    int startPage;
    int endPage;
    int columns;
    int rows;
    int copies;
    public int getEndPage() { return endPage; }
    public int getStartPage() { return startPage; }
    public int getColumns() { return columns; }
    public Graphics2D getGraphics() { return graphics; }
    public PageFormat getFormat() { return format; }
    public int getCopies() { return copies; }
    public int getRows() { return rows; }
}
