/*
 * Checks NavigationMode on a 200×100 canvas at zoom 2. Installing the mode hides both scroll bars,
 * and removing it brings back the policies set by setHint. A left drag pans the view. A right drag
 * starts a repeating scroller that runs on the Swing event thread and stops on release. A right
 * press is passed on to the popup mode.
 */
package app.table;

import static java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
import static java.awt.event.InputEvent.BUTTON3_DOWN_MASK;
import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NavigationModeTest {
  Canvas canvas = new Canvas(new GraphData());
  NavigationMode mode = new NavigationMode();

  @BeforeEach
  void setUp() {
    canvas.setSize(200, 100);
    canvas.setZoom(2);
    canvas.setHint(20, 30);
    canvas.setInputMode(mode);
  }

  /**
   * The button is BUTTON1 for the left-button mask and BUTTON3 for any other mask.
   */
  MouseEvent ev(int id, int x, int y, int mask) {
    return new MouseEvent(canvas, id, 0, mask, x, y, 1, false,
        mask == BUTTON1_DOWN_MASK ? MouseEvent.BUTTON1 : MouseEvent.BUTTON3);
  }

  @Test
  void hidesScrollBarsAndPansWithTheLeftButton() {
    // 21 and 31 are Swing's never-show scroll bar policies, set while the mode is installed.
    assertEquals(21, canvas.getVerticalScrollBarPolicy());
    assertEquals(31, canvas.getHorizontalScrollBarPolicy());
    mode.mousePressed(ev(MOUSE_PRESSED, 100, 50, BUTTON1_DOWN_MASK));
    mode.mouseDragged(ev(MOUSE_DRAGGED, 200, 30, BUTTON1_DOWN_MASK));
    // The 100 px right and 20 px up drag is (50,−10) in world units at zoom 2, and the centre
    // moves the opposite way, to (−50,10).
    assertEquals(new Point2D.Double(-50, 10), canvas.getCenter());
    canvas.setInputMode(null);
    assertEquals(20, canvas.getVerticalScrollBarPolicy());
    assertEquals(30, canvas.getHorizontalScrollBarPolicy());
  }

  @Test
  void scrollsWhileTheRightButtonIsHeld() throws Exception {
    // Runs on the event thread so the scroller's own timer cannot fire between restart and the
    // manual actionPerformed.
    SwingUtilities.invokeAndWait(() -> {
      mode.mousePressed(ev(MOUSE_PRESSED, 100, 50, BUTTON3_DOWN_MASK));
      mode.mouseDragged(ev(MOUSE_DRAGGED, 140, 50, BUTTON3_DOWN_MASK));
      long before = System.currentTimeMillis();
      mode.getScroller().restart();
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
      mode.getScroller().actionPerformed(null);
      double moved = canvas.getCenter().getX();
      // The 40 px right drag is checked as a speed of 20 world units per second: after the 100 ms
      // sleep the centre has moved at least 2 and at most 20 times the elapsed seconds.
      assertTrue(moved >= 20 * 0.1 && moved <= 20 * (System.currentTimeMillis() - before) / 1000.0, "" + moved);
      assertEquals(0, canvas.getCenter().getY());
    });
    double held = canvas.getCenter().getX();
    // Polls for up to two seconds off the event thread, so the timer started by the press can fire
    // by itself.
    for (long end = System.currentTimeMillis() + 2000; canvas.getCenter().getX() == held && System.currentTimeMillis() < end;) {
      Thread.sleep(10);
    }
    assertTrue(canvas.getCenter().getX() > held, "the press's timer scrolls");
    SwingUtilities.invokeAndWait(() -> mode.mouseReleased(ev(MOUSE_RELEASED, 140, 50, BUTTON3_DOWN_MASK)));
    Point2D stopped = canvas.getCenter();
    Thread.sleep(60);
    // No movement over 60 ms after the release means the timer has stopped.
    assertEquals(stopped, canvas.getCenter());
    // A second release, with nothing running, must not throw.
    mode.mouseReleased(ev(MOUSE_RELEASED, 140, 50, BUTTON3_DOWN_MASK));
  }

  @Test
  void aRightPressGoesToThePopupMode() {
    MouseEvent[] got = {null};
    PopupMode popup = new PopupMode() {
      public void mousePressed(MouseEvent e) {
        got[0] = e;
      }
    };
    mode.setPopupMode(popup);
    MouseEvent press = ev(MOUSE_PRESSED, 10, 10, BUTTON3_DOWN_MASK);
    // The popup mode receives the very same event object.
    mode.mousePressed(press);
    assertSame(press, got[0]);
  }
}
