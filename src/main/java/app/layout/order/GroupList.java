package app.layout.order;

import java.util.ArrayList;

/**
 * The groups of a layout, by index.
 */
class GroupList extends ArrayList
{
  public Group get(int index) {
    return (Group)super.get(index);
  }
}
