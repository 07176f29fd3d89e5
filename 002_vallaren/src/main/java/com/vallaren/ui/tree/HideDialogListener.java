package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Dismisses the surrounding panel when the user clicks the button. */
final class HideDialogListener implements ActionListener
{
    private final ConfigDialog owner;

    public void actionPerformed(ActionEvent event) {
        owner.setVisible(false);
    }

    HideDialogListener(ConfigDialog owner) {
        this.owner = owner;
    }
}
