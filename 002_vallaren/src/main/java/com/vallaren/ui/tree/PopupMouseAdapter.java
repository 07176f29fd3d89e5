/*
 * Shows a screen-bounded popup menu over an EditorPane at the mouse position. All three mouse
 * callbacks check for the popup trigger, because platforms report it on press, release or click;
 * other events are ignored.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ScreenBoundPopupMenu;
import com.vallaren.editor.action.EditorPane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMouseAdapter
  extends MouseAdapter
{
  public void mouseClicked(MouseEvent e)
  {
    showPopup(e);
  }
  public void mousePressed(MouseEvent e)
  {
    showPopup(e);
  }
  public void mouseReleased(MouseEvent e)
  {
    showPopup(e);
  }
  PopupMouseAdapter(
    EditorPane component,
    ScreenBoundPopupMenu menu)
  {
    this.component = component;
    this.menu = menu;
  }
  private final EditorPane component;
  private final ScreenBoundPopupMenu menu;
  private void showPopup(MouseEvent e)
  {
    if(e.isPopupTrigger())
    {
      menu.showWithinScreen(component, e.getX(), e.getY());
    }
  }
}
