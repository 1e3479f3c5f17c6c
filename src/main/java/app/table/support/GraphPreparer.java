package app.table.support;

import app.table.GraphData;

/** Prepares a graph before a job's result is shown on it. */
public interface GraphPreparer {
  void prepare(GraphData graph);
}
