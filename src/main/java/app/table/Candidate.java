package app.table;

/**
 * A snap feature the view may draw while a snap holds: a guide or an axis-lock line.
 */
public interface Candidate {
}
