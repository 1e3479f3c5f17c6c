package app.layout.solver;

import java.util.List;

/**
 * Runs a list of tasks and returns when all have run.
 */
interface TaskExecutor {
	void execute(List<? extends Runnable> tasks);
}
