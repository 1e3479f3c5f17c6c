package app.layout.order;

import app.graph.ItemList;

import java.util.function.Consumer;

/**
 * A task over a group of member nodes, kept in list cells in their layout order.
 */
class Group extends Task
{
  private ItemList members = new ItemList();

  Group(Consumer step)
  {
    super(step);
  }

  public ItemList getMembers() {
    return this.members;
  }

  public void setMembers(ItemList members) {
    this.members = members;
  }
}
