package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RefreshAction3 extends AbstractAction {
    private final ViewController owner;

    RefreshAction3(final ViewController owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        ViewController.removeSelected(this.owner);
    }
}
