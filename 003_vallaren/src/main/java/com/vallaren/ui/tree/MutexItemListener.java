package com.vallaren.ui.tree;

import javax.swing.AbstractButton;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class MutexItemListener
  implements ItemListener
{
    private final ComboController dialog;

    public void itemStateChanged(ItemEvent event)
    {
        ((AbstractButton)ComboController.getTargetBox(this.dialog)).setEnabled(!((AbstractButton)ComboController.getToggleBox(this.dialog)).isSelected());
        if (((AbstractButton)ComboController.getToggleBox(this.dialog)).isSelected())
            ((AbstractButton)ComboController.getTargetBox(this.dialog)).setSelected(false); }

    MutexItemListener(ComboController dialog) {
        this.dialog = dialog;
    }
}
