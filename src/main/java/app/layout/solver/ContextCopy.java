package app.layout.solver;

/**
 * The iteration context of one task; made on the caller's thread, so runs stay deterministic.
 */
class ContextCopy extends IterationContext {
	ContextCopy(final IterationContext master) {
		super(master);
	}
}
