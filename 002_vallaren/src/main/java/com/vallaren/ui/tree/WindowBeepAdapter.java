/*
 * Makes the close box beep; this listener itself neither hides nor disposes the window.
 */
package com.vallaren.ui.tree;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowBeepAdapter
  extends WindowAdapter
{
  public void windowClosing(WindowEvent we)
  {
    Toolkit.getDefaultToolkit().beep();
  }
}
