package com.vallaren.ui.tree;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class TreeNodePopupMenu3 extends com.vallaren.ui.AdjustingPopupMenu implements TreeNodeHandler {
    private final ProjectTreePanel owner;

    TreeNodePopupMenu3(ProjectTreePanel owner) {
        this.owner = owner;
    }

    public void showPopup(TreePath path, int x, int y) {
        com.vallaren.ui.ActionMenuItem enterItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectTreePanel.getEnterAction(this.owner));
        com.vallaren.ui.ActionMenuItem propertiesItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectTreePanel.getPropertiesAction(this.owner));
        JMenuItem helpItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectTreePanel.getHelpAction(this.owner));
        JMenuItem newFileItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectTreePanel.getNewFileAction(this.owner));
        com.vallaren.ui.ActionMenuItem moveDownItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectTreePanel.getMoveDownAction(this.owner));
        com.vallaren.ui.ActionMenuItem exportItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectTreePanel.getExportAction(this.owner));
        com.vallaren.ui.ActionMenuItem openSourceItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectTreePanel.getOpenSourceAction(this.owner));
        JMenuItem previewItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectTreePanel.getPreviewAction(this.owner));
        GroupNode group = (GroupNode)path.getPathComponent(1);
        EntryNode entry = (EntryNode)path.getPathComponent(2);
        com.vallaren.io.fs.AbstractResource node = (com.vallaren.io.fs.AbstractResource)path.getLastPathComponent();
        this.removeAll();
        this.add(enterItem);
        this.add(new JSeparator());
        this.add(helpItem);
        this.add(newFileItem);
        switch(node.getResourceType()) {
            case 1:
                this.add(new JSeparator());
                this.add(exportItem);
                this.add(previewItem);
                exportItem.setEnabled(group == ProjectTreePanel.getFavoriteNode(this.owner) || ProjectTreePanel.getFavoriteNode(this.owner).size() == 0 && group == ProjectTreePanel.getProjectNode(this.owner));
                previewItem.setEnabled(group == ProjectTreePanel.getFavoriteNode(this.owner) || ProjectTreePanel.getFavoriteNode(this.owner).size() == 0 && group == ProjectTreePanel.getProjectNode(this.owner));
                break;
            case 5:
                this.add(new JSeparator());
                this.add(openSourceItem);
                this.add(previewItem);
                previewItem.setEnabled(true);
                break;
            case 6:
                if (group == ProjectTreePanel.getProjectNode(this.owner)) {
                    this.add(new JSeparator());
                    this.add(moveDownItem);
                    this.add(new JSeparator());
                    this.add(exportItem);
                    this.add(previewItem);
                    previewItem.setEnabled(true);
                    exportItem.setEnabled(true);
                }
        }

        exportItem.setText(ProjectTreePanel.isPromptOnChange(this.owner) ? decodeText("") : decodeText(""));
        boolean parentIsDirectory = node.getParent().isDirectory();
        helpItem.setEnabled(parentIsDirectory);
        newFileItem.setEnabled(parentIsDirectory);
        this.add(new JSeparator());
        this.add(propertiesItem);
        this.showWithinScreen(ProjectTreePanel.getTree(this.owner), x, y);
    }

    // Subtracts the key from each character, wrapping results that drop to zero or below.
    private static String decodeText(String data) {
        char[] dataChars = data.toCharArray();
        char[] keyChars = "".toCharArray();
        int dataLength = dataChars.length;
        int keyLength = keyChars.length;
        for (int i = 0; i < dataLength; i++) {
            int keyIndex = i % keyLength;
            int decodedChar = dataChars[i] - keyChars[keyIndex];
            if (decodedChar <= 0) {
                decodedChar += 127;
            }
            dataChars[i] = (char) decodedChar;
        }
        return new String(dataChars);
    }
}
