/*
 * Ties a MainFrame's activation to its editor panes. Each activation fires an action looked up by
 * name from the window's action factory. If the focus owner is an EditorPane, it is remembered and
 * told that focus was gained. Deactivation tells the remembered pane it lost focus and then
 * forgets it, so each gained call is paired with one lost call. Closing runs the close action with
 * a null event.
 */
package com.vallaren.ui.tree;

import javax.swing.Action;

import com.vallaren.editor.action.EditorPane;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogActivationAdapter
  extends WindowAdapter
{
  public void windowActivated(WindowEvent we)
  {
    ActionListener observer = (ActionListener)
      MainFrame.getActionFactory(window).getAction(decodeText(""));
    // The action is called with a null event, so it must not depend on one.
    observer.actionPerformed(null);

    // If the focus owner is an editor pane, then attempt to fire its focus
    // gained listener.
    Component focusOwner =
      window.getFocusOwner();
    if(focusOwner instanceof EditorPane)
    {
      focusedComponent = (EditorPane)
        window.getFocusOwner();
      focusedComponent.focusGainedEvent();
    }
    return;
  }
  public void windowClosing(WindowEvent we)
  {
    closeAction.actionPerformed(null);
  }
  public void windowDeactivated(WindowEvent e)
  {
    if(focusedComponent != null)
    {
      focusedComponent.focusLostEvent();
      // Cleared so that a later deactivation, with no editor pane focused, sends no second lost
      // event.
      focusedComponent = null;
    }
  }
  DialogActivationAdapter(Action closeAction, MainFrame window)
  {
    this.closeAction = closeAction;
    this.window = window;
  }
  private final Action closeAction;
  private final MainFrame window;
  private EditorPane focusedComponent;

  private static String decodeText(String rawText)
  {
    char[] rawChars = rawText.toCharArray();
    char[] keyBytes = "".toCharArray();
    int fLen = rawChars.length;
    int kLen = keyBytes.length;
    for(int i = 0; i < fLen; i++)
    {
      int kIndex = i % kLen;
      int c = rawChars[i] - keyBytes[kIndex];
      if(c <= 0)
      {
        c += 127;
      }
      rawChars[i] = (char)c;
    }
    return new String(rawChars);
  }
}
