/*
 * Replaces the current match, then searches on in the stored direction: mode 0 calls findNext, and
 * any other value, such as the 1 set by ItemSelectionListener, calls findPrevious.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleCommitListener
  implements ActionListener
{
    private final ComboController dialog;

    public void actionPerformed(ActionEvent event)
    {
        this.dialog.replaceCurrent();

        if (ComboController.getMode(this.dialog) == 0)
            this.dialog.findNext();
        else
            this.dialog.findPrevious(); }

    ToggleCommitListener(ComboController dialog) {
        this.dialog = dialog;
    }
}
