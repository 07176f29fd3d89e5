package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.tree.ui.FolderNode;
import com.vallaren.tree.ui.LeafNode;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final
class TreeSelectionMouseAdapter3
    extends MouseAdapter
{
    TreeSelectionMouseAdapter3(TreeChooserDialog owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent real)
    {
        if (real.isPopupTrigger())
        {
            selectTreeNode(real);
        }
    }

    public void mousePressed(MouseEvent real)
    {
        if (real.isPopupTrigger())
        {
            selectTreeNode(real);
        }
    }

    public void mouseReleased(MouseEvent real)
    {
        if (real.isPopupTrigger())
        {
            selectTreeNode(real);
        }
    }

    public void selectTreeNode(MouseEvent event)
    {
        JTree tree = (JTree) event.getSource();
        TreePath path = tree.getPathForLocation(event.getX(), event.getY());

        if (path == null)
        {
            // user popped the popup on empty space, ignore that.
            return;
        }

        tree.setSelectionPath(path);

        Object component;

        component = path.getLastPathComponent();

        if (component instanceof AbstractResource)
        {
            TreeRootPopupMenu popup;

            popup = TreeChooserDialog.getPopup(owner);
            popup.showPopup(path, event.getX(), event.getY());
        }
        else if(component instanceof FolderNode)
        {
            TreeRootPopupMenu popup;

            popup = TreeChooserDialog.getPopup(owner);
            popup.showPopup(path, event.getX(), event.getY());
        }
        else if(component instanceof LeafNode)
        {
            TreeRootPopupMenu popup;

            popup = TreeChooserDialog.getPopup(owner);
            popup.showPopup(path, event.getX(), event.getY());
        }
    }

    private final TreeChooserDialog owner;
}
