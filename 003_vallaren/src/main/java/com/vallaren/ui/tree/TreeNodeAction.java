package com.vallaren.ui.tree;

import com.vallaren.vfs.node.FileNode;
import com.vallaren.ui.BaseAction;
import javax.swing.JTree;

import java.awt.event.ActionEvent;

final class TreeNodeAction extends BaseAction {
    private final ViewController owner;

    TreeNodeAction(final ViewController owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final GroupNode groupNode = (GroupNode) ((JTree) ViewController.getTree(this.owner)).getSelectionPath().getLastPathComponent();
        String filename = "";
        int typeCode = 1;
        if (groupNode == ViewController.getProjectNode(this.owner)) {
            filename = decryptString("");
            typeCode = 2;
        } else if (groupNode == ViewController.getIncludeNode(this.owner)) {
            filename = decryptString("");
        } else if (groupNode == ViewController.getExcludeNode(this.owner)) {
            filename = decryptString("");
        }
        final FileNode findEntry = ViewController.getOwner(this.owner).getFileManager().findEntry(filename, typeCode);
        if (findEntry != null) {
            if (groupNode == ViewController.getIncludeNode(this.owner)) {
                groupNode.addEntry(findEntry.getPath(), ViewController.getIncludeCount(this.owner));
            } else if (groupNode == ViewController.getExcludeNode(this.owner)) {
                groupNode.addEntry(findEntry.getPath(), ViewController.getExcludeCount(this.owner));
            } else {
                groupNode.addEntry(findEntry.getPath(), 0);
            }
            this.owner.pushStateToOwner();
        }
    }
    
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
