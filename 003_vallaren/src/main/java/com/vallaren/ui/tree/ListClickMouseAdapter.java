/*
 * Handles clicks on an OverlayHost's item list: a single click selects the item under the pointer,
 * and a double click selects it and then applies it through the host. Clicks counted three or more
 * do nothing.
 */
package com.vallaren.ui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListClickMouseAdapter
    extends MouseAdapter
{
    ListClickMouseAdapter(OverlayHost owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent real)
    {
        if (real.getClickCount() == 1)
        {
            int index;

            index = OverlayHost.getItemList(owner).locationToIndex(real.getPoint());

            // locationToIndex returns -1 for an empty list, so such clicks change nothing.
            if (index != -1)
            {
                OverlayHost.getItemList(owner).setSelectedIndex(index);
            }
        }
        else if (real.getClickCount() == 2)
        {
            int index;

            index = OverlayHost.getItemList(owner).locationToIndex(real.getPoint());

            if (index != -1)
            {
                // Selecting before applying makes sure the applied item is the one under the
                // pointer for this second click.
                OverlayHost.getItemList(owner).setSelectedIndex(index);
                OverlayHost.applySelectedItem(owner);
            }
        }
    }

    private final OverlayHost owner;
}
