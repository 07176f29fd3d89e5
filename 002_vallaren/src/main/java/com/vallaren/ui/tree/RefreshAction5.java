package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RefreshAction5 extends AbstractAction {
    private final TreePanel owner;

    public void actionPerformed(ActionEvent event) {
       this.owner.copySelectedNode();
    }

    RefreshAction5(TreePanel tp) {
       this.owner = tp;
    }
 }
