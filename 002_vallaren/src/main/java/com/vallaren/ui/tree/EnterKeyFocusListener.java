/*
 * Moves focus from a TreeModelPanel's tree to its formatter on a plain Enter; with a modifier held
 * nothing happens, and the key is not consumed.
 */
package com.vallaren.ui.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyFocusListener
  extends KeyAdapter
{
  public void keyPressed(KeyEvent ev)
  {
    if((ev.getKeyCode() == KeyEvent.VK_ENTER) && (ev.getModifiers() == 0))
    {
      focusTarget.getFormatter().requestFocus();
    }
  }
  private final TreeModelPanel focusTarget;
  EnterKeyFocusListener(TreeModelPanel focusTarget)
  {
    this.focusTarget = focusTarget;
  }
}
