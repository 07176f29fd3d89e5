/*
 * Saves the options dialog's panels when an action fires and leaves the dialog open, unlike
 * CloseDialogListener, which also hides it.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionTargetListener
  implements ActionListener
{
    private final OptionsDialog target;

    public void actionPerformed(ActionEvent event)
    {
        this.target.savePanels(); }

    ActionTargetListener(OptionsDialog target) {
        this.target = target;
    }
}
