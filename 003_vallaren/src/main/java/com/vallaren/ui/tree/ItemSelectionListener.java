/*
 * On any item change, selected or deselected, sets the controller's mode to 1, which
 * ToggleCommitListener reads to search backward.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemSelectionListener
  implements ItemListener
{
    private final ComboController dialog;

    public void itemStateChanged(ItemEvent event)
    {
        ComboController.setMode(this.dialog, 1); }

    ItemSelectionListener(ComboController dialog) {
        this.dialog = dialog;
    }
}
