/*
 * Handles mouse input on a project tree owned by a ProjectTreePanel. A popup trigger on press,
 * release or click selects the node under the pointer and shows the menu that matches its type.
 * Any other double click on an AbstractResource opens it in the owner's document tabs. The event
 * source must be a JTree, since both paths cast it.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.tree.ui.FolderNode;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeMouseAdapter
    extends MouseAdapter
{
    TreeMouseAdapter(ProjectTreePanel owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent real)
    {
        // A trigger click goes only to the popup, so it never also opens a document.
        if (real.isPopupTrigger())
        {
            showTreePopup(real);
        }
        else
        {
            JTree tree = (JTree) real.getSource();
            TreePath path = tree.getPathForLocation(real.getX(), real.getY());

            // getPathForLocation returns null when the pointer is over no row, so clicks on empty
            // space do nothing.
            if(path != null)
            {
                Object value = path.getLastPathComponent();

                if(value instanceof AbstractResource)
                {
                    AbstractResource entry = (AbstractResource) value;

                    if(real.getClickCount() == 2)
                    {
                        DocumentTabs handler;

                        handler = ProjectTreePanel.getOwner(owner).getDocumentTabs();
                        handler.openDocument((AbstractResource) value, true);

                        // Consuming the double click lets later listeners that check isConsumed
                        // skip it.
                        real.consume();
                    }
                }
            }
        }
    }

    public void mousePressed(MouseEvent real)
    {
        if (real.isPopupTrigger())
        {
            showTreePopup(real);
        }
    }

    public void mouseReleased(MouseEvent real)
    {
        if (real.isPopupTrigger())
        {
            showTreePopup(real);
        }
    }

    public void showTreePopup(MouseEvent event)
    {
        JTree tree = (JTree) event.getSource();
        TreePath path = tree.getPathForLocation(event.getX(), event.getY());

        if (path == null)
        {
            // user popped the popup on empty space, ignore that.
            return;
        }

        // Selecting first makes the tree's selection match the node the menu is shown for.
        tree.setSelectionPath(path);

        Object component;

        component = path.getLastPathComponent();

        // Types are tested in this order and only the first match is used, so a node of several of
        // these types gets the earliest menu.
        if (component instanceof GroupNode)
        {
            GroupNode group = (GroupNode) component;
            ToggleMenu handler;

            handler = ProjectTreePanel.getDragHandler(owner);
            // Group and entry menus receive the node itself, while folder and resource handlers
            // receive the whole path.
            handler.showPopup(group, event.getX(), event.getY());
        }
        else if (component instanceof EntryNode)
        {
            EntryNode entry = (EntryNode) component;
            FolderContextMenu handler;

            handler = ProjectTreePanel.getDropHandler(owner);
            handler.showPopup(entry, event.getX(), event.getY());
        }
        else if (component instanceof FolderNode)
        {
            TreeNodeHandler detailPanel = ProjectTreePanel.getDetailPanel(owner);

            detailPanel.showPopup(path, event.getX(), event.getY());
        }
        else if (component instanceof AbstractResource)
        {
            TreeNodeHandler summaryPanel = ProjectTreePanel.getSummaryPanel(owner);

            summaryPanel.showPopup(path, event.getX(), event.getY());
        }
    }

    private final ProjectTreePanel owner;
}
