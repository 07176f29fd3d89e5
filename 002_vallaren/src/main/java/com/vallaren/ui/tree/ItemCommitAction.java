package com.vallaren.ui.tree;

import com.vallaren.cache2.AbstractFolder;
import com.vallaren.cache2.AbstractResource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ItemCommitAction extends AbstractAction {
    private final TreePanel owner;

    public void actionPerformed(ActionEvent event) {
       AbstractResource item = (AbstractResource)TreePanel.getSelectedItemStatic(this.owner);
       AbstractFolder implementationFolder = TreePanel.findContainingFolder(owner, item);
       AbstractFolder sourceFolder = TreePanel.findSourceFolder(owner, item);
       
       if (implementationFolder != null) {
          TreePanel.getNodeFilterStatic(owner).clearFile(item);
       } else if (sourceFolder != null) {
          TreePanel.getNodeFilterStatic(owner).clearFile(item);
       }

    }

    ItemCommitAction(TreePanel tp) {
       this.owner = tp;
    }
 }
