package app.table;

import app.anim.Animation;
import app.anim.AnimationListener;
import app.anim.AnimationPlayer;

/** Lets go of a deferred edge creation's player once its animation has finished. */
final class PlayerListener implements AnimationListener {
  private final DeferredEdgeCreation creation;

  PlayerListener(DeferredEdgeCreation creation) {
    this.creation = creation;
  }

  public void animationChanged(Animation animation, boolean finished) {
    AnimationPlayer player = DeferredEdgeCreation.getPlayer(creation);
    if (finished && player != null) {
      player.removeListener(this);
      DeferredEdgeCreation.setPlayer(creation, null);
    }
  }
}
