/*
 * Handles mouse events on a TreePanel's tree. A double click on an AbstractResource asks the
 * panel's workspace documents to load it and consumes the event. A popup trigger on press, release
 * or click selects the row under the pointer. LazyTreeModel and LazyNode rows then get the panel's
 * popup menu, and AbstractResource rows get the toolbar's path menu.
 */
package com.vallaren.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.tree.LazyNode;
import com.vallaren.tree.LazyTreeModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeSelectionMouseAdapter extends MouseAdapter
{
  public void mouseClicked(MouseEvent me)
  {
    // The popup trigger is handled before the double-click check, so a trigger click never loads a
    // document.
    if(me.isPopupTrigger())
    {
      dispatchPopup(me);
      return;
    }
    JTree tree = (JTree)me.getSource();
    TreePath path = tree.getPathForLocation(me.getX(), me.getY());
    // Uses the row under the pointer rather than the current selection, so a double click on empty
    // space does nothing.
    if(path != null)
    {
      Object lastComp = path.getLastPathComponent();
      if((lastComp instanceof AbstractResource) &&
        (me.getClickCount() == 2))
      {
        AbstractResource node = (AbstractResource)lastComp;
        TreePanel.getWorkspace(owner).getDocuments().requestLoad(
          (AbstractResource)lastComp);
        me.consume();
      }
    }
    return;
  }
  public void mousePressed(MouseEvent me)
  {
    if(me.isPopupTrigger())
    {
      dispatchPopup(me);
    }
    return;
  }
  public void mouseReleased(MouseEvent me)
  {
    if(me.isPopupTrigger())
    {
      dispatchPopup(me);
    }
    return;
  }
  TreeSelectionMouseAdapter(TreePanel owner)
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
    // If a node is of several types, the first matching branch wins; unknown types stay selected
    // with no menu.
    if(lastComp instanceof LazyTreeModel)
    {
      owner.getPopupMenu().showForPath(
        path, me.getX(), me.getY());
    }
    else if(lastComp instanceof LazyNode)
    {
      owner.getPopupMenu().showForPath(
        path, me.getX(), me.getY());
    }
    else if(lastComp instanceof AbstractResource)
    {
      owner.getToolBar().showForPath(
        path, me.getX(), me.getY());
    }
    else
    {
      // A node we don't know anything about.
    }
    return;
  }
  private TreePanel owner;
}
