/*
 * Asks the panel's node filter to clear the selected item, but only when TreePanel finds a
 * containing folder or a source folder for it.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ItemCommitAction extends AbstractAction {
    private final TreePanel owner;

    public void actionPerformed(ActionEvent event) {
       AbstractResource item = (AbstractResource)TreePanel.getSelectedItemStatic(this.owner);
       AbstractDirectory implementationFolder = TreePanel.findContainingFolder(owner, item);
       AbstractDirectory sourceFolder = TreePanel.findSourceFolder(owner, item);
       
       // Both branches make the same call; the folders decide only whether it runs, not what is
       // passed.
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
