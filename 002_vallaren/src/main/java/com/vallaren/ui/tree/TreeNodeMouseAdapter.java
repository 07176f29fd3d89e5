/*
 * Handles mouse events on a TreeFrame's tree. A double click on an AbstractResource node asks the
 * frame's project documents to load it and consumes the click. A popup trigger on press, release
 * or click first selects the node under the pointer. It then opens a menu chosen by node type,
 * each shown by a different helper fetched through TreeFrame.
 */
package com.vallaren.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.tree.LazyNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeNodeMouseAdapter
  extends MouseAdapter
{
  public void mouseClicked(MouseEvent me)
  {
    if(me.isPopupTrigger())
    {
      dispatchPopup(me);
      return;
    }
    // Casts the event source, so this adapter works only when it is registered on a JTree.
    JTree tree = (JTree)me.getSource();
    TreePath path = tree.getPathForLocation(me.getX(), me.getY());
    if(path != null)
    {
      Object lastComp = path.getLastPathComponent();
      if((lastComp instanceof AbstractResource)
        && (me.getClickCount() == 2))
      {
        AbstractResource node = (AbstractResource)lastComp;
        TreeFrame.getProject(owner).getDocuments().requestLoad(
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
  TreeNodeMouseAdapter(TreeFrame owner)
  {
    this.owner = owner;
  }
  public void dispatchPopup(MouseEvent me)
  {
    JTree tree = (JTree)me.getSource();
    TreePath path = tree.getPathForLocation(me.getX(), me.getY());
    // A click on empty space, with no row under the pointer, opens no menu and leaves the
    // selection unchanged.
    if(path == null)
    {
      return;
    }
    // Set the selected path to be that which is being popped up.
    tree.setSelectionPath(path);
    Object lastComp = path.getLastPathComponent();
    // The checks run in order, so a node matching several types gets the first matching menu;
    // unknown node types get no menu but stay selected.
    if(lastComp instanceof TreeGroupNode)
    {
      TreeGroupNode childList = (TreeGroupNode)lastComp;
      TreeFrame.accessPreviewHandler(owner).showForGroup(
        childList, me.getX(), me.getY());
    }
    else if(lastComp instanceof TreeItemNode)
    {
      TreeItemNode treeEntry = (TreeItemNode)lastComp;
      TreeFrame.accessContentTypes(owner).showForItem(
        treeEntry, me.getX(), me.getY());
    }
    else if(lastComp instanceof LazyNode)
    {
      TreeFrame.accessDropHandler(owner).showForPath(
        path, me.getX(), me.getY());
    }
    else if(lastComp instanceof AbstractResource)
    {
      TreeFrame.accessTransferHandler(owner).showForPath(
        path, me.getX(), me.getY());
    }
    else
    {
      // A node we don't know anything about.
    }
    return;
  }
  private TreeFrame owner;
}
