/*
 * Context menu for a tree chooser dialog whose four action items are created once in the
 * constructor and re-added on each showing. showPopup resolves the clicked node, swapping a model
 * object for its root. It then clears the popup and adds expand/collapse for folder nodes and
 * rename/delete for non-leaf nodes. Enabled states come from the underlying resource and its
 * parent, and the menu is shown anchored to the dialog's tree.
 */
package com.vallaren.ui.tree;

import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class TreeRootPopupMenu extends com.vallaren.ui.AdjustingPopupMenu {
    private com.vallaren.ui.ActionMenuItem deleteItem;
    private com.vallaren.ui.ActionMenuItem collapseItem;
    private com.vallaren.ui.ActionMenuItem expandItem;
    private com.vallaren.ui.ActionMenuItem renameItem;
    private final TreeChooserDialog owner;

    public TreeRootPopupMenu(TreeChooserDialog owner) {
        this.owner = owner;
        this.expandItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), TreeChooserDialog.getNewAction(owner));
        this.collapseItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), TreeChooserDialog.getEditAction(owner));
        this.renameItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), TreeChooserDialog.getRenameAction(owner));
        this.deleteItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), TreeChooserDialog.getDeleteAction(owner));
    }

    public void showPopup(TreePath path, int x, int y) {
        Object node = path.getLastPathComponent();
        // When the last path component is one of the dialog's two model objects, the model's root
        // node is used instead.
        if (node == TreeChooserDialog.getSecondaryModel(this.owner)) {
            node = TreeChooserDialog.getSecondaryModel(this.owner).getRoot();
        } else if (node == TreeChooserDialog.getPrimaryModel(this.owner)) {
            node = TreeChooserDialog.getPrimaryModel(this.owner).getRoot();
        }

        // The cached items are removed and re-added selectively, so an item from a previous
        // showing does not linger when the new node should not offer it.
        this.removeAll();
        com.vallaren.io.fs.Resource fileNode;
        // Folder nodes expose their document resource. Expand and collapse are enabled only when
        // that resource is a directory.
        if (node instanceof com.vallaren.tree.ui.FolderNode) {
            this.add(this.expandItem);
            this.add(this.collapseItem);
            fileNode = ((com.vallaren.tree.ui.FolderNode)node).getDocument();
            this.expandItem.setEnabled(fileNode.isDirectory());
            this.collapseItem.setEnabled(fileNode.isDirectory());
            this.add(new JSeparator());
        } else {
            // Any node that is not a FolderNode must be an AbstractResource, or this cast fails.
            fileNode = (com.vallaren.io.fs.AbstractResource)node;
        }

        // Leaf nodes get no rename or delete. A non-folder leaf therefore produces an empty menu.
        if (!(node instanceof com.vallaren.tree.ui.LeafNode)) {
            this.add(this.renameItem);
            this.add(this.deleteItem);
        }

        // A null parent disables rename and delete. Their states are set even when they were not
        // added.
        boolean parentIsDirectory = fileNode.getParent() != null && fileNode.getParent().isDirectory();
        this.renameItem.setEnabled(parentIsDirectory);
        this.deleteItem.setEnabled(parentIsDirectory);
        this.showWithinScreen(TreeChooserDialog.getTree(this.owner), x, y);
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
