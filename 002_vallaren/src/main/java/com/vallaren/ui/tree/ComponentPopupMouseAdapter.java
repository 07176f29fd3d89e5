/*
 * Handles mouse events on a TreeModelPanel's tree. A popup trigger on press, release or click
 * opens the content pane's menu at the pointer, since platforms report the trigger on different
 * events. Otherwise, a double click while a row is selected moves focus to the panel's formatter.
 */
package com.vallaren.ui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ComponentPopupMouseAdapter extends MouseAdapter
{
  private TreeModelPanel owner;

  ComponentPopupMouseAdapter(TreeModelPanel owner)
  {
    this.owner = owner;
  }

  public void mouseClicked(MouseEvent e)
  {
    if(handlePopup(e))
    {
      return;
    }

    if(owner.getTree().getSelectionPath() != null
      && e.getClickCount() == 2)
    {
      owner.getFormatter().requestFocus();
      e.consume();
    }
    return;
  }
  public void mousePressed(MouseEvent e)
  {
    handlePopup(e);
  }
  public void mouseReleased(MouseEvent e)
  {
    handlePopup(e);
  }
  private boolean handlePopup(MouseEvent e)
  {
    if(e.isPopupTrigger())
    {
      owner.getContentPane().showWithinScreen(
        owner.getTree(), e.getX(), e.getY());
      return true;
    }
    return false;
  }
}
