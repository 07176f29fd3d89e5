package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RefreshAction extends AbstractAction {
    private final ViewController owner;

    RefreshAction(final ViewController owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        ViewController.removeSelected(this.owner);
    }
}
