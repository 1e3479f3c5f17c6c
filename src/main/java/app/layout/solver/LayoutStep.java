package app.layout.solver;

/**
 * A step run on the layout between solver iterations.
 */
public interface LayoutStep {
	void apply(IterationContext context, LayoutContext layoutContext);
}
