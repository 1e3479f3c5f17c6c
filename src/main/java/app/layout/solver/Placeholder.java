/*
 * Empty package-private class with only a no-argument constructor.
 */
package app.layout.solver;

class Placeholder {
	Placeholder() {
	}
}
