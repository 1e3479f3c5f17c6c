package app.table;

import app.job.Job;
import app.job.JobRun;
import java.util.HashMap;
import java.util.Map;
import javax.swing.SwingUtilities;

/**
 * Creates edges from a job's result: start() prepares, and the steps the preparation schedules run
 * the job, then onStart, onUpdate and onFinish. Handlers are looked up by their type.
 */
abstract class EdgeCreationBase {
  final Map handlers = new HashMap();
  final GraphData graph;
  final Canvas canvas;
  final Job job;
  Object result;
  private final boolean async;

  EdgeCreationBase(GraphEditor editor, Canvas canvas, GraphData graph, Job job, boolean async) {
    this.canvas = canvas;
    this.graph = graph;
    this.job = job;
    this.async = async;
  }

  public void start() {
    onPrepare();
  }

  void onPrepare() {
    result = null;
  }

  /** Runs the step now, or later on the event thread when the creation is asynchronous. */
  void schedule(Runnable step) {
    if (async) {
      SwingUtilities.invokeLater(step);
    } else {
      step.run();
    }
  }

  protected abstract void onStart(JobRun run);

  protected abstract void onUpdate(JobRun run);

  protected void onFinish() {
    canvas.refresh();
  }
}
