/*
 * Handles popups on an ApplicationWindow's tree. On a popup trigger it selects the node under the
 * pointer. If that node is an AbstractResource, LazyNode or LazyTreeModel, it opens the window's
 * popup handler for that path. Plain clicks do nothing here.
 */
package com.vallaren.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.tree.LazyNode;
import com.vallaren.tree.LazyTreeModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TreePopupMouseAdapter
  extends MouseAdapter
{
  public void mouseClicked(MouseEvent e)
  {
    if(e.isPopupTrigger())
    {
      dispatchPopup(e);
    }
  }
  public void mousePressed(MouseEvent e)
  {
    if(e.isPopupTrigger())
    {
      dispatchPopup(e);
    }
  }
  public void mouseReleased(MouseEvent e)
  {
    if(e.isPopupTrigger())
    {
      dispatchPopup(e);
    }
    return;
  }
  TreePopupMouseAdapter(ApplicationWindow owner)
  {
    this.owner = owner;
  }
  public void dispatchPopup(MouseEvent me)
  {
    JTree tree = (JTree)me.getSource();
    TreePath path = tree.getPathForLocation(me.getX(), me.getY());
    if(path == null)
    {
      return;
    }
    // Set the selected path to be that which is being popped up.
    tree.setSelectionPath(path);
    Object lastComp = path.getLastPathComponent();
    // Other node types still become selected but get no menu.
    if((lastComp instanceof AbstractResource) ||
      (lastComp instanceof LazyNode) ||
      (lastComp instanceof LazyTreeModel))
    {
      ApplicationWindow.getPopupHandler(owner).showForPath(
        path, me.getX(), me.getY());
    }
  }
  private final ApplicationWindow owner;
}
