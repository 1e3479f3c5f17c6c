package app.anim;

/** A timed change: initialize, then setProgress from 0 to 1, then finish. */
public interface Animation {
  void initialize();

  void setProgress(double progress);

  void finish();

  long getDuration();
}
