/*
 * Refreshable step for a label: begin clears its highlight, and end sets it to the value fixed at
 * construction.
 */
package app.table;

final class SelectionAction implements Refreshable {
    private final Label target;
    private final boolean highlight;

    SelectionAction(Label target, boolean highlight) {
        this.target = target;
        this.highlight = highlight;
    }

    public void begin() {
        target.setHighlighted(false);
    }

    public void end() {
        target.setHighlighted(highlight);
    }
}
