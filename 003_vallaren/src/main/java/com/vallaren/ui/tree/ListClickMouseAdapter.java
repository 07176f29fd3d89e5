package com.vallaren.ui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListClickMouseAdapter
    extends MouseAdapter
{
    ListClickMouseAdapter(CompletionPopup owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent real)
    {
        if (real.getClickCount() == 1)
        {
            int index;

            index = CompletionPopup.getItemList(owner).locationToIndex(real.getPoint());

            if (index != -1)
            {
                CompletionPopup.getItemList(owner).setSelectedIndex(index);
            }
        }
        else if (real.getClickCount() == 2)
        {
            int index;

            index = CompletionPopup.getItemList(owner).locationToIndex(real.getPoint());

            if (index != -1)
            {
                CompletionPopup.getItemList(owner).setSelectedIndex(index);
                CompletionPopup.applySelectedItem(owner);
            }
        }
    }

    private final CompletionPopup owner;
}
