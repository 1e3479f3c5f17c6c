package app.layout.order;

import app.layout.frame.Frame;

import java.util.function.Consumer;

/**
 * A layout step applied to a frame. A task without a step does nothing when applied.
 */
class Task
{
  private final Consumer step;

  Task(Consumer step)
  {
    this.step = step;
  }

  public boolean isLeaf() {
    return true;
  }

  public void apply(Frame frame) {
    if (this.step != null)
      this.step.accept(frame);
  }
}
