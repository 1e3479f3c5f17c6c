package app.table;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Ends a PopupMode when its menu closes. While the mouse is still pressed the end waits, as the
 * mode's pending action, for the release.
 */
class PopupListenerHolder implements PopupMenuListener {

  private final PopupMode mode;

  PopupListenerHolder(PopupMode mode) {
    this.mode = mode;
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    PopupMode.setPendingAction(mode, null);
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    if (PopupMode.isPressed(mode)) {
      PopupMode.setPendingAction(mode, mode::dismissPopup);
    } else {
      mode.dismissPopup();
    }
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
  }
}
