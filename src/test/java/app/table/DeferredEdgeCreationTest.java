package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.anim.Animation;
import app.geom.Vector2;
import app.graph.EdgeRef;
import app.job.JobRun;
import app.table.support.GraphPreparer;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DeferredEdgeCreationTest {
  GraphData graph = new GraphData();
  Canvas canvas = new Canvas(graph);
  EdgeRef a = graph.createEdgeRef(), b = graph.createEdgeRef();
  TestLayout layout = new TestLayout().box(a, 10, 20, 40, 40)
      .path(graph.createNodeRef(a, b), new Vector2(0, 0), new Vector2(0, 0), 5, 6);
  List results = new ArrayList();
  int[] done = {0};

  DeferredEdgeCreation creation(GraphEditor editor) {
    return new DeferredEdgeCreation(editor, canvas, graph, g -> layout, false, results::add, () -> done[0]++);
  }

  @Test
  void playsTheLayoutAndReportsOnce() {
    DeferredEdgeCreation c = creation(new GraphEditor());
    List prepared = new ArrayList();
    c.handlers.put(GraphPreparer.class, (GraphPreparer) prepared::add);
    c.start();
    assertEquals(List.of(graph), prepared);
    assertEquals(10, graph.bounds(a).getX());
    assertEquals(6, graph.renderer(graph.edges().current()).pointAt(0).y);
    assertEquals(List.of(layout), results);
    assertEquals(1, done[0]);
    assertEquals(null, DeferredEdgeCreation.getPlayer(c));
  }

  @Test
  void withoutAnAnimationAppliesAtOnce() {
    DeferredEdgeCreation c = creation(new GraphEditor() {
      Animation createAnimation(Canvas canvas, GraphData graph, Object result) {
        return null;
      }
    });
    c.onUpdate(new JobRun(g -> layout, graph));
    assertEquals(0, graph.bounds(a).getX());
    c.start();
    assertEquals(40, graph.bounds(a).getWidth());
    assertSame(layout, results.get(0));
    assertEquals(1, done[0]);
    new DeferredEdgeCreation(new GraphEditor(), canvas, graph, g -> null, false, null, null).start();
  }
}
