/*
 * Input mode for moving around the view. Dragging with the left button pans by shifting the view
 * center against the mouse movement, scaled by the zoom. Pressing the right button either makes
 * the popup mode the child mode, when one is set, or starts a Swing timer that drives a
 * ScrollAction. That action's velocity follows how far the mouse is dragged from the press point.
 * On activation the mode saves the view's scroll bar policies and cursor and can hide both scroll
 * bars; on deactivation it restores them.
 */
package app.table;

import java.awt.Cursor;
import java.awt.geom.Point2D;

import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;

import app.util.Log;

public class NavigationMode extends InputMode {
    /**
     * Screen position of the mouse at the last press. Both drag handlers measure their offsets
     * from it.
     */
    private int pressX;
    private int pressY;
    /**
     * View center at the left press. Every left-drag step computes the new center from this fixed
     * origin rather than from the previous step.
     */
    private double originX;
    private double originY;
    private Timer scrollTimer;
    private ScrollAction scroller;
    private PopupMode popupMode;
    private int savedVerticalPolicy;
    private int savedHorizontalPolicy;
    private Cursor savedCursor;
    private Cursor defaultCursor;
    private Cursor pressCursor;
    /**
     * When true, activation sets both scroll bar policies to never. The default is true.
     */
    private boolean hidingScrollBars = true;

    public NavigationMode(final EditorContext context) {
        super(context);
        this.initialize();
    }

    public NavigationMode() {
        this.initialize();
    }

    private void initialize() {
        this.setName("NAVIGATION_MODE");
        // The move cursor shows while the left button is held.
        this.setDefaultCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.setPressCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        // The scroller starts with no view. mousePressedRight resets it with the real view before
        // the timer starts using it.
        this.scroller = new ScrollAction(null, 0.0, 0.0);
    }

    public void onActivationChanged(final boolean active) {
        super.onActivationChanged(active);
        if (active) {
            // The policies and cursor are saved on every activation, so the deactivation branch
            // restores exactly what the view had before.
            this.savedVerticalPolicy = this.view.getVerticalScrollBarPolicy();
            this.savedHorizontalPolicy = this.view.getHorizontalScrollBarPolicy();
            this.savedCursor = this.view.getViewCursor();
            if (this.hidingScrollBars) {
                this.view.setHint(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            }
            this.view.setViewCursor(this.defaultCursor);
            this.view.endUpdate();
            // With Bounds.flag false, the activation branch ends here. Otherwise control continues
            // into the restoring steps below.
            if (!Bounds.flag) {
                return;
            }
        }
        // Deactivation path: puts back the saved scroll bar policies and cursor, then ends the
        // view update.
        this.view.setHint(this.savedVerticalPolicy, this.savedHorizontalPolicy);
        this.view.setViewCursor(this.savedCursor);
        this.view.endUpdate();
    }

    public boolean isHidingScrollBars() {
        return this.hidingScrollBars;
    }

    public void setHidingScrollBars(final boolean hidingScrollBars) {
        this.hidingScrollBars = hidingScrollBars;
    }

    public PopupMode getPopupMode() {
        return this.popupMode;
    }

    public void setPopupMode(final PopupMode popupMode) {
        Log.debug(this, "setting the popup");
        this.popupMode = popupMode;
    }

    public void mousePressedLeft(final double x, final double y) {
        // The press point comes from the mouseX and mouseY fields, not the x and y parameters,
        // which keeps it in the same units that mouseDraggedLeft subtracts.
        this.pressX = this.mouseX;
        this.pressY = this.mouseY;
        final Point2D center = this.view.getCenter();
        this.originX = center.getX();
        this.originY = center.getY();
        this.view.setViewCursor(this.pressCursor);
    }

    public void mousePressedRight(final double x, final double y) {
        // Without a popup mode, a right press starts autoscrolling. The timer fires every 20 ms
        // from the start and repeats. Coalescing merges ticks that pile up while the event thread
        // is busy into one event instead of queueing them.
        if (this.getPopupMode() == null) {
            this.pressX = this.mouseX;
            this.pressY = this.mouseY;
            this.scroller.reset(this.view, x, y);
            this.scrollTimer = new Timer(20, this.scroller);
            this.scrollTimer.setCoalesce(true);
            this.scrollTimer.setDelay(20);
            this.scrollTimer.setInitialDelay(20);
            this.scrollTimer.setRepeats(true);
            this.scroller.restart();
            this.scrollTimer.start();
            if (!Bounds.flag) {
                return;
            }
        }
        // When a popup mode exists, it becomes the child mode and receives the stored press event.
        this.setChild(this.getPopupMode(), this.pressEvent, null, null);
    }

    public void mouseReleasedRight(final double x, final double y) {
        // The timer is stopped only if a right press without a popup mode started it. Clearing the
        // field makes a second release do nothing.
        if (this.getPopupMode() == null && this.scrollTimer != null) {
            this.scrollTimer.stop();
            this.scroller.finish();
            this.scrollTimer = null;
        }
    }

    public void mouseReleasedLeft(final double x, final double y) {
        this.view.setViewCursor(this.defaultCursor);
    }

    public void mouseDraggedLeft(final double x, final double y) {
        // Example: a drag of 40 pixels right and 20 down at zoom 2 moves the center to originX -
        // 20 and originY - 10. The content under the cursor follows the mouse.
        final double dx = this.mouseX - this.pressX;
        final double dy = this.mouseY - this.pressY;
        this.view.setCenter(this.originX - dx / this.view.getZoom(), this.originY - dy / this.view.getZoom());
        this.view.endUpdate();
    }

    public void mouseDraggedRight(final double x, final double y) {
        if (this.scroller != null) {
            // Each drag step re-anchors the scroller at the world position of the press point and
            // restarts it. It then sets the velocity to the screen offset divided by the zoom, so
            // 30 pixels right at zoom 0.5 gives an x velocity of 60.
            this.scroller.reset(this.view, this.view.toWorldX(this.pressX), this.view.toWorldY(this.pressY));
            this.scroller.restart();
            this.scroller.setVelocity((this.mouseX - this.pressX) / this.view.getZoom(), (this.mouseY - this.pressY) / this.view.getZoom());
        }
    }

    public Cursor getDefaultCursor() {
        return this.defaultCursor;
    }

    public void setDefaultCursor(final Cursor defaultCursor) {
        this.defaultCursor = defaultCursor;
    }

    public Cursor getPressCursor() {
        return this.pressCursor;
    }

    public void setPressCursor(final Cursor pressCursor) {
        this.pressCursor = pressCursor;
    }

    public ScrollAction getScroller() {
        return this.scroller;
    }
}
