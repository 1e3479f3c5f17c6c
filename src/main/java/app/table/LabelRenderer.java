/*
 * Lays out a label for a font context and tests whether a point falls on it.
 */
package app.table;

import java.awt.font.FontRenderContext;

public interface LabelRenderer {
    void layout(Label label, FontRenderContext ctx);
    boolean contains(Label label, double x, double y);
}
