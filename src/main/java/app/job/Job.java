package app.job;

import app.graph.GraphModel;

/** A computation over a graph, such as a layout; its result is handed on by a JobRun. */
public interface Job {
  Object run(GraphModel graph);
}
