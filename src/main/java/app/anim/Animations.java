package app.anim;

/** Animation helpers. */
public final class Animations {
  private Animations() {
  }

  /** Wraps an animation so its progress eases in and out; 0 and 1 are kept. */
  public static Animation wrap(final Animation animation) {
    return new Animation() {
      public void initialize() {
        animation.initialize();
      }

      public void setProgress(double t) {
        animation.setProgress(t >= 1 ? t : t * t * (3 - 2 * t));
      }

      public void finish() {
        animation.finish();
      }

      public long getDuration() {
        return animation.getDuration();
      }
    };
  }
}
