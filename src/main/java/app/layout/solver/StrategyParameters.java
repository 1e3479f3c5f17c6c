package app.layout.solver;

/**
 * Parameters of the phase strategies.
 */
public class StrategyParameters {
	/** Share of the temperature that the mixed phase adds as a random step. */
	double jitter = 0.5;
}
