package app.table;

import javax.swing.JPanel;

/**
 * The panel an editing session runs in; a mode marks it finished when the session is over.
 */
class EditorPanel extends JPanel {

  boolean finished;

  void setFinished(boolean finished) {
    this.finished = finished;
  }
}
