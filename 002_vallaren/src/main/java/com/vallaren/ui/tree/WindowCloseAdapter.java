/*
 * Routes the close box to the given action, called with a null event, so closing the window
 * behaves like that action.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter
  extends WindowAdapter
{
  public void windowClosing(WindowEvent e)
  {
    closeAction.actionPerformed(null);
  }
  WindowCloseAdapter(ActionListener closeAction)
  {
    this.closeAction = closeAction;
    shown = false;
  }
  boolean shown;
  private final ActionListener closeAction;
}
