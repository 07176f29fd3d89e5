/*
 * Forwards any action to findNext on the controller, the forward counterpart of
 * FindPreviousListener.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubmitListener
  implements ActionListener
{
    private final ComboController dialog;

    public void actionPerformed(ActionEvent event)
    {
        this.dialog.findNext(); }

    SubmitListener(ComboController dialog) {
        this.dialog = dialog;
    }
}
