package app.anim;

import java.util.ArrayList;
import java.util.List;

/** Plays an animation over its duration; an inactive player jumps to the end at once. */
public class AnimationPlayer {
  private final List listeners = new ArrayList();
  private boolean active = true;
  private static final long FRAME = 20;

  public void setActive(boolean active) {
    this.active = active;
  }

  public void addListener(AnimationListener listener) {
    listeners.add(listener);
  }

  public void removeListener(AnimationListener listener) {
    listeners.remove(listener);
  }

  /** Runs the animation in the calling thread; the last progress given is exactly 1. */
  public void play(Animation animation) {
    animation.initialize();
    long start = System.currentTimeMillis();
    long duration = animation.getDuration();
    double t = 0;
    while (t < 1) {
      long elapsed = System.currentTimeMillis() - start;
      t = (!active || elapsed >= duration) ? 1 : (double) elapsed / duration;
      animation.setProgress(t);
      fire(animation, false);
      if (t < 1) {
        try {
          Thread.sleep(FRAME);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          active = false;
        }
      }
    }
    animation.finish();
    fire(animation, true);
  }

  private void fire(Animation animation, boolean finished) {
    Object[] all = listeners.toArray();
    for (int i = 0; i < all.length; i++) {
      ((AnimationListener) all[i]).animationChanged(animation, finished);
    }
  }
}
