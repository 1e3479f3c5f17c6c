package app.table;

import java.util.Collection;
import java.util.Collections;

final class GroupSupport {

  private GroupSupport() {
  }

  /**
   * The members of the group a node-label hit key stands for: the one label behind it.
   */
  static Collection getMembers(BendKey key) {
    return Collections.singletonList(key.item());
  }
}
