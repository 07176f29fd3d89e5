package com.vallaren.ui.tree;

import javax.swing.Action;
import javax.swing.KeyStroke;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

// Dispatches key presses to the actions bound to their key strokes and
// consumes the key event when the action consumed its event.
class KeyBindingAdapter
  extends KeyAdapter
{
  public void clearBindings()
  {
    bindings.clear();
  }
  public void keyPressed(KeyEvent e)
  {
    Action bindAction =
      (Action)bindings.get(KeyStroke.getKeyStrokeForEvent(e));
    if(bindAction != null)
    {
      ConsumableActionEvent ae =
        new ConsumableActionEvent(e.getSource(), e.getID(), null);
      bindAction.actionPerformed(ae);
      if(ae.isConsumed())
      {
        e.consume();
      }
    }
  }
  KeyBindingAdapter(
    CompletionController owner)
  {
    this.owner = owner;
    bindings = new Hashtable();
  }
  public void bind(KeyStroke key, Action action)
  {
    bindings.put(key, action);
  }
  private Hashtable bindings;
  private CompletionController owner;
}
