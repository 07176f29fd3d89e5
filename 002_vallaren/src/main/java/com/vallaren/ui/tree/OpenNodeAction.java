/*
 * Turns the selected tree node into a key label and an entry string, then passes both to the
 * status bar's saveDocument with the two flags set to false.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.LazyNode;
import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class OpenNodeAction extends AbstractAction {
    private final TreeFrame owner;

    public void actionPerformed(ActionEvent event) {
       TreePath path = TreeFrame.expandRoot(this.owner).getSelectionPath();
       Object item = path.getLastPathComponent();
       TreeItemNode key;
       String entry;
       // An item node supplies its label for both values; any other node is taken as a lazy node
       // whose key is path component 2 and whose entry is its resource path.
       if (item instanceof TreeItemNode) {
          key = (TreeItemNode)item;
          entry = key.getLabel();
       } else {
          key = (TreeItemNode)path.getPathComponent(2);
          entry = ((LazyNode)item).getResource().getPath();
       }
    
       TreeFrame.getProject(this.owner).getStatusBar().saveDocument(key.getLabel(), entry, false, false);
    }

    OpenNodeAction(TreeFrame tf) {
       this.owner = tf;
    }
 }
