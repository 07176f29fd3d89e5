/*
 * Keeps two check boxes exclusive: on any change, the target box is disabled and cleared while the
 * toggle box is selected, and re-enabled otherwise without its old value being restored.
 */
package com.vallaren.ui.tree;


import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class MutexItemListener
  implements ItemListener
{
    private final ComboController dialog;

    public void itemStateChanged(ItemEvent event)
    {
        ComboController.getTargetBox(this.dialog).setEnabled(!ComboController.getToggleBox(this.dialog).isSelected());
        if (ComboController.getToggleBox(this.dialog).isSelected())
            ComboController.getTargetBox(this.dialog).setSelected(false); }

    MutexItemListener(ComboController dialog) {
        this.dialog = dialog;
    }
}
