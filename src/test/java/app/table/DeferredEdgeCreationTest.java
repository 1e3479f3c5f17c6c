/*
 * Checks DeferredEdgeCreation, built from an editor, a canvas, a graph, a function giving the
 * layout result, a flag, a result consumer and a completion callback. start runs the registered
 * GraphPreparer on the graph, applies the TestLayout box and path, hands the result to the
 * consumer once, calls the callback once and clears the player. When the editor creates no
 * animation, the result is applied at once. On the Swing event thread each frame is painted
 * immediately; off it, nothing is painted directly.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.anim.Animation;
import app.geom.Vector2;
import app.graph.EdgeRef;
import app.job.JobRun;
import app.table.support.GraphPreparer;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class DeferredEdgeCreationTest {
  GraphData graph = new GraphData();
  List painted = new ArrayList();
  Canvas canvas = new Canvas(graph) {
    public void paintImmediately(int x, int y, int w, int h) {
      // Each immediate paint records a's current x, so the list traces the animation frame by
      // frame.
      painted.add(graph.bounds(a).getX());
    }
  };
  EdgeRef a = graph.createEdgeRef(), b = graph.createEdgeRef();
  /**
   * The layout puts a at (10, 20) with size 40 by 40 and gives the edge from a to b a path; the
   * test at 709 reads 6 back as the y of its first point.
   */
  TestLayout layout = new TestLayout().box(a, 10, 20, 40, 40)
      .path(graph.createNodeRef(a, b), new Vector2(0, 0), new Vector2(0, 0), 5, 6);
  List results = new ArrayList();
  int[] done = {0};

  DeferredEdgeCreation creation(GraphEditor editor) {
    // results::add collects each reported result, and the lambda counts completions in done[0].
    return new DeferredEdgeCreation(editor, canvas, graph, g -> layout, false, results::add, () -> done[0]++);
  }

  @Test
  void playsTheLayoutAndReportsOnce() {
    DeferredEdgeCreation c = creation(new GraphEditor());
    List prepared = new ArrayList();
    // Handlers are looked up by class, and this GraphPreparer records the graph it is given.
    c.handlers.put(GraphPreparer.class, (GraphPreparer) prepared::add);
    c.start();
    assertEquals(List.of(graph), prepared);
    assertEquals(10, graph.bounds(a).getX());
    assertEquals(6, graph.renderer(graph.edges().current()).pointAt(0).y);
    assertEquals(List.of(layout), results);
    assertEquals(1, done[0]);
    // After the run finishes, no player is left attached to the creation.
    assertEquals(null, DeferredEdgeCreation.getPlayer(c));
  }

  @Test
  void withoutAnAnimationAppliesAtOnce() {
    DeferredEdgeCreation c = creation(new GraphEditor() {
      Animation createAnimation(Canvas canvas, GraphData graph, Object result) {
        return null;
      }
    });
    // onUpdate only stores the job's result: a is still at x 0 until start applies it.
    c.onUpdate(new JobRun(g -> layout, graph));
    assertEquals(0, graph.bounds(a).getX());
    c.start();
    assertEquals(40, graph.bounds(a).getWidth());
    assertSame(layout, results.get(0));
    assertEquals(1, done[0]);
    // With a function returning null and no consumer or callback, start has nothing to apply and
    // must not throw.
    new DeferredEdgeCreation(new GraphEditor(), canvas, graph, g -> null, false, null, null).start();
  }

  @Test
  void aMorphOnTheEventThreadPaintsEachFrame() throws Exception {
    SwingUtilities.invokeAndWait(creation(new GraphEditor())::start);
    // Running on the event thread paints each frame immediately, so some recorded x lies strictly
    // between the start 0 and the target 10, and the last is 10.
    assertTrue(painted.stream().anyMatch(x -> (double) x > 0 && (double) x < 10)); // a frame between
    assertEquals(10.0, painted.get(painted.size() - 1));
    painted.clear();
    // Off the event thread, paintImmediately is never called, so the list stays empty.
    creation(new GraphEditor()).start(); // off the event thread: repaint requests only
    assertEquals(List.of(), painted);
  }
}
