/*
 * Hands the selected tree item and a folder to the panel's node filter. The containing folder is
 * preferred and the source folder is the fallback; if TreePanel finds neither, nothing happens.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ItemApplyAction extends AbstractAction {
    private final TreePanel owner;

    public void actionPerformed(ActionEvent event) {
       AbstractResource item = (AbstractResource)TreePanel.getSelectedItemStatic(this.owner);
       AbstractDirectory folder = TreePanel.findContainingFolder(this.owner, item);
       // Both lookups run before the check, even when the first one succeeds.
       AbstractDirectory sourceFolder = TreePanel.findSourceFolder(owner, item);
       
       if (folder != null) {
          TreePanel.getNodeFilterStatic(owner).onFileSelected(item, folder);
       } else if (sourceFolder != null) {
          TreePanel.getNodeFilterStatic(owner).onFileSelected(item, sourceFolder);
       }

    }

    ItemApplyAction(TreePanel tp) {
       this.owner = tp;
    }
 }
