/*
 * Handles mouse input on a TreeBrowserPanel's tree. A popup trigger on press, release or click
 * shows the panel's popup menu at the pointer. Otherwise, a double click while some tree path is
 * selected moves focus to the panel's data source. Triggers are checked on all three events
 * because platforms report them on different ones.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.AdjustingPopupMenu;

import javax.swing.JTree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusOnDoubleClickMouseAdapter
    extends MouseAdapter
{
    FocusOnDoubleClickMouseAdapter(TreeBrowserPanel owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent real)
    {
        // A popup-trigger click stops here, so it is never also taken as a double click.
        if(handlePopupTrigger(real))
        {
            return;
        }

        // The existing selection is checked, not the clicked location, so a double click on empty
        // space still moves focus when a node is already selected.
        if(TreeBrowserPanel.treeOf(owner).getSelectionPath() != null)
        {
            if(real.getClickCount() == 2)
            {
                TreeBrowserPanel.dataSourceOf(owner).requestFocus();
                real.consume();
            }
        }
    }

    public void mousePressed(MouseEvent real)
    {
        handlePopupTrigger(real);
    }

    public void mouseReleased(MouseEvent real)
    {
        handlePopupTrigger(real);
    }

    /**
     * Returns true only when the event was a popup trigger and the menu was shown.
     */
    private boolean handlePopupTrigger(MouseEvent real)
    {
        if(real.isPopupTrigger())
        {
            AdjustingPopupMenu renderer;
            JTree tree;

            renderer = TreeBrowserPanel.renderOf(owner);
            tree = TreeBrowserPanel.treeOf(owner);
            renderer.showWithinScreen(tree, real.getX(), real.getY());

            return true;
        }

        return false;
    }

    private final TreeBrowserPanel owner;
}
