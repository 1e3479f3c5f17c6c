/*
 * Input mode tied to an EditorPanel: any mouse release marks the panel finished, and a mouse
 * entering the area is ignored.
 */
package app.table;

import java.awt.event.MouseEvent;

class PopupListener extends InputMode {
    private final EditorPanel panel;

    PopupListener(final EditorPanel panel, final EditorContext context) {
        super(context);
        this.panel = panel;
    }

    public void mouseReleased(final MouseEvent releaseEvent) {
        this.panel.setFinished(true);
    }

    public void mouseEntered(final MouseEvent mouseEvent) {
    }
}
