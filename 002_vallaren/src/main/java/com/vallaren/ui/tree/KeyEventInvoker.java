/*
 * Defers each key press on a FindDialog by wrapping the event and the dialog in an
 * EnterKeyRunnable, which runs later on the event thread after the current dispatch finishes.
 */
package com.vallaren.ui.tree;

import javax.swing.SwingUtilities;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyEventInvoker
  extends KeyAdapter
{
  public void keyPressed(KeyEvent ev)
  {
    SwingUtilities.invokeLater(new EnterKeyRunnable(ev, handler));
  }
  private final FindDialog handler;
  KeyEventInvoker(FindDialog handler)
  {
    this.handler = handler;
  }
}
