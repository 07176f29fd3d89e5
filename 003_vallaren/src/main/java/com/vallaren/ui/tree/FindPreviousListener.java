/*
 * Forwards any action to the controller's findPrevious and does not read the event.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindPreviousListener
  implements ActionListener
{
    private final ComboController dialog;

    public void actionPerformed(ActionEvent event)
    {
        this.dialog.findPrevious(); }

    FindPreviousListener(ComboController dialog) {
        this.dialog = dialog;
    }
}
