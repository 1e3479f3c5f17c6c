package app.anim;

/** Told of each step an AnimationPlayer plays, and once more when the animation has finished. */
public interface AnimationListener {
  void animationChanged(Animation animation, boolean finished);
}
