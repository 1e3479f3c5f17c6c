package app.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import javax.swing.SwingUtilities;

/**
 * A mode of handling the mouse on a Canvas. The listener methods record the event and call the
 * hooks mouse{Pressed,Released,Dragged}{Left,Right} with world coordinates. While a child mode is
 * set, every event goes to the child instead.
 */
public class InputMode implements MouseListener, MouseMotionListener {
  protected Canvas view;
  /** The pixel position of the last event. */
  protected int mouseX, mouseY;
  protected MouseEvent pressEvent;
  private String name;
  private boolean active;
  InputMode parent;
  InputMode child;

  public InputMode() {
  }

  public InputMode(EditorContext context) {
    this.view = context.getCanvas();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isActive() {
    return active;
  }

  public void onActivationChanged(boolean active) {
    this.active = active;
  }

  /** Hands control to child (null: takes it back), replaying the non-null events to it. */
  public void setChild(InputMode child, MouseEvent press, MouseEvent drag, MouseEvent release) {
    if (this.child != null) {
      this.child.onActivationChanged(false);
      this.child.parent = null;
    }
    this.child = child;
    if (child == null) {
      return;
    }
    child.parent = this;
    child.view = view;
    child.onActivationChanged(true);
    if (press != null) {
      child.mousePressed(press);
    }
    if (drag != null) {
      child.mouseDragged(drag);
    }
    if (release != null) {
      child.mouseReleased(release);
    }
  }

  public GraphData graph() {
    return view.graph();
  }

  /** The world x of pixel column px. */
  public double getX(int px) {
    return view.toWorldX(px);
  }

  public double getY(int py) {
    return view.toWorldY(py);
  }

  /** Every item at world point (x, y); never null. */
  public HitSelector getHit(double x, double y) {
    return new HitSelector(view, x, y, false, 0, 1, 2, 3, 4, 5, 6);
  }

  /** Ends this mode as a child: control returns to the parent mode. */
  public void dismissPopup() {
    if (parent != null) {
      parent.setChild(null, null, null, null);
    }
  }

  private void track(MouseEvent e) {
    mouseX = e.getX();
    mouseY = e.getY();
  }

  private double wx(MouseEvent e) {
    return view.toWorldX(e.getX());
  }

  private double wy(MouseEvent e) {
    return view.toWorldY(e.getY());
  }

  public void mousePressed(MouseEvent e) {
    if (child != null) {
      child.mousePressed(e);
      return;
    }
    pressEvent = e;
    track(e);
    if (SwingUtilities.isLeftMouseButton(e)) {
      mousePressedLeft(wx(e), wy(e));
    } else if (SwingUtilities.isRightMouseButton(e)) {
      mousePressedRight(wx(e), wy(e));
    }
  }

  public void mouseReleased(MouseEvent e) {
    if (child != null) {
      child.mouseReleased(e);
      return;
    }
    track(e);
    if (SwingUtilities.isLeftMouseButton(e)) {
      mouseReleasedLeft(wx(e), wy(e));
    } else if (SwingUtilities.isRightMouseButton(e)) {
      mouseReleasedRight(wx(e), wy(e));
    }
  }

  public void mouseDragged(MouseEvent e) {
    if (child != null) {
      child.mouseDragged(e);
      return;
    }
    track(e);
    if (SwingUtilities.isLeftMouseButton(e)) {
      mouseDraggedLeft(wx(e), wy(e));
    } else if (SwingUtilities.isRightMouseButton(e)) {
      mouseDraggedRight(wx(e), wy(e));
    }
  }

  public void mouseMoved(MouseEvent e) {
    if (child != null) {
      child.mouseMoved(e);
      return;
    }
    track(e);
  }

  public void mouseClicked(MouseEvent e) {
    if (child != null) {
      child.mouseClicked(e);
    }
  }

  public void mouseEntered(MouseEvent e) {
    if (child != null) {
      child.mouseEntered(e);
    }
  }

  public void mouseExited(MouseEvent e) {
    if (child != null) {
      child.mouseExited(e);
    }
  }

  // hooks, in world coordinates; subclasses override the ones they handle

  public void mousePressedLeft(double x, double y) {
  }

  public void mousePressedRight(double x, double y) {
  }

  public void mouseReleasedLeft(double x, double y) {
  }

  public void mouseReleasedRight(double x, double y) {
  }

  public void mouseDraggedLeft(double x, double y) {
  }

  public void mouseDraggedRight(double x, double y) {
  }
}
