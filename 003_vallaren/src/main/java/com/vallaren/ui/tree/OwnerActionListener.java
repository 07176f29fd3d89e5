/*
 * Forwards any action to the static ComboController.applyChanges for its controller, ignoring the
 * event.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListener
  implements ActionListener
{
    private final ComboController owner;

    public void actionPerformed(ActionEvent event)
    {
        ComboController.applyChanges(this.owner); }

    OwnerActionListener(ComboController owner) {
        this.owner = owner;
    }
}
