package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Dismisses the surrounding panel when the user clicks the button. */
final class HideComponentListener implements ActionListener
{
    private final ProjectLocator owner;

    public void actionPerformed(ActionEvent event) {
        owner.setVisible(false);
    }

    HideComponentListener(ProjectLocator owner) {
        this.owner = owner;
    }
}
