package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

// Need a special action event subclass that can be consumed and propagate
// the consumed state back to the caller.
class ConsumableActionEvent
  extends ActionEvent
{
  public void consume()
  {
    super.consume();
  }
  public boolean isConsumed()
  {
    return super.isConsumed();
  }
  public ConsumableActionEvent(Object source, int id, String command)
  {
    super(source, id, command);
  }
}
