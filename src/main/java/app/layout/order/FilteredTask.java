/*
 * A Task that is never a leaf; it applies itself and then the wrapped Group to the same frame, in
 * that order.
 */
package app.layout.order;

import app.layout.frame.Frame;

class FilteredTask extends Task
{
  private Group task;

  private FilteredTask(Group task)
  {
    super(null);
    this.task = task;
  }

  public boolean isLeaf() {
    return false;
  }

  public void apply(Frame frame) {
    super.apply(frame);
    this.task.apply(frame);
  }

  FilteredTask(Group task, FilterAccess access)
  {
    this(task);
  }
}
