/*
 * Handles mouse input on a project tree owned by a ProjectController. A popup trigger on press,
 * release or click selects the node under the pointer and shows a menu for it. Any other double
 * click on an AbstractResource opens it in the owner's document tabs. The event source must be a
 * JTree.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.tree.ui.FolderNode;
import com.vallaren.tree.ui.LeafNode;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeNodePopupMouseAdapter
    extends MouseAdapter
{
    TreeNodePopupMouseAdapter(ProjectController owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent real)
    {
        // A trigger click only shows the popup and never also opens a document.
        if (real.isPopupTrigger())
        {
            showNodePopup(real);
        }
        else
        {
            JTree tree = (JTree) real.getSource();
            TreePath path = tree.getPathForLocation(real.getX(), real.getY());

            // A null path means the pointer was over no row, so the click is ignored.
            if(path != null)
            {
                Object value = path.getLastPathComponent();

                if(value instanceof AbstractResource)
                {
                    AbstractResource entry = (AbstractResource) value;

                    if(real.getClickCount() == 2)
                    {
                        DocumentTabs handler;

                        handler = ProjectController.getOwner(owner).getDocumentTabs();
                        handler.openDocument((AbstractResource) value, true);

                        // Consuming the handled double click lets later listeners that check
                        // isConsumed skip it.
                        real.consume();
                    }
                }
            }
        }
    }

    /**
     * Triggers are checked on press and release too because platforms report them on different
     * events.
     */
    public void mousePressed(MouseEvent real)
    {
        if (real.isPopupTrigger())
        {
            showNodePopup(real);
        }
    }

    public void mouseReleased(MouseEvent real)
    {
        if (real.isPopupTrigger())
        {
            showNodePopup(real);
        }
    }

    public void showNodePopup(MouseEvent event)
    {
        JTree tree = (JTree) event.getSource();
        TreePath path = tree.getPathForLocation(event.getX(), event.getY());

        if (path == null)
        {
            // user popped the popup on empty space, ignore that.
            return;
        }

        // The node under the pointer becomes the selection before any menu shows, even for types
        // that get no menu.
        tree.setSelectionPath(path);

        Object component;

        component = path.getLastPathComponent();

        // LeafNode and FolderNode are tested before AbstractResource, so a node of both kinds gets
        // the context menu, not the tool bar popup.
        if (component instanceof LeafNode)
        {
            TreeNodeHandler menu;

            menu = ProjectController.getContextMenu(owner);
            menu.showPopup(path, event.getX(), event.getY());
        }
        else if (component instanceof FolderNode)
        {
            TreeNodeHandler menu;

            menu = ProjectController.getContextMenu(owner);
            menu.showPopup(path, event.getX(), event.getY());
        }
        else if (component instanceof AbstractResource)
        {
            // Only AbstractResource nodes that are neither leaf nor folder nodes reach the tool
            // bar popup; any other type shows nothing.
            TreeNodeHandler toolBar;

            toolBar = ProjectController.getToolBar(owner);
            toolBar.showPopup(path, event.getX(), event.getY());
        }
    }

    private final ProjectController owner;
}
