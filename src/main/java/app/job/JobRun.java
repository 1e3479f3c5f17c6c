package app.job;

import app.graph.GraphModel;

/** One run of a job over a graph, holding its result. */
public class JobRun {
  private final Object result;

  public JobRun(Job job, GraphModel graph) {
    this.result = job.run(graph);
  }

  public Object getResult() {
    return result;
  }
}
