package app.table;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.layout.NodeSync;
import app.layout.Viewport;

/** Shows job results on a graph: a layout is morphed to, or applied at once. */
class GraphEditor {
  private final Options options = new Options();
  private final Clipper clipper = new Clipper(20);

  AnimationPlayer createPlayer() {
    return new AnimationPlayer();
  }

  /** A morph to the result if it is a layout, else null. */
  Animation createAnimation(Canvas canvas, GraphData graph, Object result) {
    return result instanceof Viewport ? new LayoutMorph(canvas, (Viewport) result, clipper) : null;
  }

  Options getOptions() {
    return options;
  }

  void apply(GraphData graph, Object result) {
    if (result instanceof Viewport) {
      NodeSync.apply(graph, new GraphViewport(graph, (Viewport) result));
      graph.updateViews();
    }
  }

  static final class Options {
    private boolean wrapEnabled = true;

    boolean isWrapEnabled() {
      return wrapEnabled;
    }

    void setWrapEnabled(boolean wrapEnabled) {
      this.wrapEnabled = wrapEnabled;
    }
  }
}
