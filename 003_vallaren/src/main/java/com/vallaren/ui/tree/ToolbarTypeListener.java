/*
 * When an IndexRadioMenuItem in the popup becomes selected, applies its index as the tab kind of
 * the tab whose renderer is the popup's target. It does this through setTabKindAndApply on the
 * popup's context.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ToolbarTypeListener
    implements ItemListener
{
    private final ContextPopupMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        IndexRadioMenuItem item = (IndexRadioMenuItem)event.getSource();
        // Deselection events are ignored, so moving from one item to another applies only the
        // newly chosen index.
        if (item.isSelected())
            ContextPopupMenu.contextOf(owner).setTabKindAndApply(ContextPopupMenu.contextOf(owner).indexOfRenderer(ContextPopupMenu.targetOf(owner)), item.index);
    }

    ToolbarTypeListener(ContextPopupMenu owner)
    {
        this.owner = owner;
    }
}
