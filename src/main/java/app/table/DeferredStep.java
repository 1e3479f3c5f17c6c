package app.table;

import app.job.JobRun;

/** Runs the job of a deferred edge creation and drives its start, update and finish. */
final class DeferredStep implements Runnable {
  private final DeferredEdgeCreation creation;

  DeferredStep(DeferredEdgeCreation creation) {
    this.creation = creation;
  }

  public void run() {
    JobRun run = new JobRun(creation.job, creation.graph);
    creation.onStart(run);
    creation.onUpdate(run);
    creation.result = run.getResult();
    creation.onFinish();
  }
}
