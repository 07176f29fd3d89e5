/*
 * Keeps the completion suggestion box in step with the component's size: each resize asks the
 * CompletionController to update it, and moves are ignored.
 */
package com.vallaren.ui.tree;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentResizeAdapter
  extends ComponentAdapter
{
  public void componentMoved(ComponentEvent e)
  {
  }
  public void componentResized(ComponentEvent e)
  {
    CompletionController.invokeShowSuggestionBoxUpdate(owner);
  }
  ComponentResizeAdapter(CompletionController owner)
  {
    this.owner = owner;
  }
  private CompletionController owner;
}
