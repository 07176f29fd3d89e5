/*
 * For the selected group node in the project tree, opens a chooser with a filename and type code
 * that depend on which group was selected. The type code is 2 for the project node and 1 for every
 * other group. When a resource is chosen, its path is added to the group and the tree state is
 * pushed to the owner. The last path component must be a GroupNode or the cast fails.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class TreeNodeAction extends BaseAction {
    private final ProjectTreePanel owner;

    TreeNodeAction(final ProjectTreePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final GroupNode groupNode = (GroupNode) ProjectTreePanel.getTree(this.owner).getSelectionPath().getLastPathComponent();
        // A group other than the project, include and exclude nodes keeps the empty filename and
        // type 1.
        String filename = "";
        int typeCode = 1;
        if (groupNode == ProjectTreePanel.getProjectNode(this.owner)) {
            filename = decryptString("");
            typeCode = 2;
        } else if (groupNode == ProjectTreePanel.getIncludeNode(this.owner)) {
            filename = decryptString("");
        } else if (groupNode == ProjectTreePanel.getExcludeNode(this.owner)) {
            filename = decryptString("");
        }
        final Resource findEntry = ProjectTreePanel.getOwner(this.owner).createTreeChooser().chooseNode(filename, typeCode);
        // Nothing changes when chooseNode returns null. Include and exclude groups add the entry
        // at their current counts, and any other group adds it at 0.
        if (findEntry != null) {
            if (groupNode == ProjectTreePanel.getIncludeNode(this.owner)) {
                groupNode.addEntry(findEntry.getPath(), ProjectTreePanel.getIncludeCount(this.owner));
            } else if (groupNode == ProjectTreePanel.getExcludeNode(this.owner)) {
                groupNode.addEntry(findEntry.getPath(), ProjectTreePanel.getExcludeCount(this.owner));
            } else {
                groupNode.addEntry(findEntry.getPath(), 0);
            }
            this.owner.pushStateToOwner();
        }
    }
    
    /**
     * Subtracts the key character at index i modulo the key length from each character, and adds
     * 127 to any result at or below zero.
     */
    private static String decryptString(String str) {
        char[] chars = str.toCharArray();
        char[] key = "".toCharArray();
        
        int strLen = chars.length;
        int keyLen = key.length;
        
        for(int i = 0; i < strLen; i++) {
            int keyIndex = i % keyLen;
            int decryptedVal = chars[i] - key[keyIndex];
            if (decryptedVal <= 0) {
                decryptedVal = 127 + decryptedVal;
            }
            chars[i] = (char) decryptedVal;
        }
        
        return new String(chars);
    }
}
