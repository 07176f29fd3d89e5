/*
 * Hides the TextOptionDialog when Enter is pressed with any modifiers, consuming the key first so
 * the dialog's components do not handle it as well.
 */
package com.vallaren.ui.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyDismissListener
  extends KeyAdapter
{
  public void keyPressed(KeyEvent ev)
  {
    if(ev.getKeyCode() == KeyEvent.VK_ENTER)
    {
      ev.consume();
      target.hide();
    }
  }
  private final TextOptionDialog target;
  EnterKeyDismissListener(TextOptionDialog target)
  {
    this.target = target;
  }
}
