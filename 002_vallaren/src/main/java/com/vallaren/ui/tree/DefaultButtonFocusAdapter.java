/*
 * Window listener for a dialog with a default button. The flag makes only the first activation
 * give that button focus; later activations leave focus alone. The close box runs the given close
 * action with a null event.
 */
package com.vallaren.ui.tree;

import javax.swing.JButton;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DefaultButtonFocusAdapter
  extends WindowAdapter
{
  public void windowActivated(WindowEvent e)
  {
    if(!focusRequested)
    {
      defaultButton.requestFocus();
      focusRequested = true;
    }
  }
  public void windowClosing(WindowEvent e)
  {
    closeAction.actionPerformed(null);
  }
  DefaultButtonFocusAdapter(ActionListener closeAction, JButton defaultButton)
  {
    this.closeAction = closeAction;
    this.defaultButton = defaultButton;
    focusRequested = false;
  }
  boolean focusRequested;
  private final ActionListener closeAction;
  private final JButton defaultButton;
}
