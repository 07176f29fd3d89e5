/*
 * Rebuilds the context menu for a selected directory-type item each time it is shown. The menu is
 * assembled in sections: create/move items, an optional delete-folder entry tied to the active
 * document tab, tree expand/collapse and open items, an edit submenu with find, and
 * registry-driven items under one shared separator. New-folder always comes last. Enabled states
 * come from the selection's directory flag, its parent, its depth in the tree and the handler
 * registry's classification of it.
 */
package com.vallaren.ui.tree;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class TreeItemPopupMenu extends com.vallaren.ui.AdjustingPopupMenu implements TreeNodeHandler {
    private final ProjectController owner;

    TreeItemPopupMenu(ProjectController owner) {
        this.owner = owner;
    }

    public void showPopup(TreePath path, int x, int y) {
        JMenuItem newFileItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getNewFileAction(this.owner));
        com.vallaren.ui.ActionMenuItem newFolderItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getNewFolderAction(this.owner));
        JMenuItem moveDownItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getMoveDownAction(this.owner));
        JMenuItem importItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getImportAction(this.owner));
        JMenuItem propertiesItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getPropertiesAction(this.owner));
        com.vallaren.ui.ActionMenuItem collapseAllItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getCollapseAllAction(this.owner));
        com.vallaren.ui.ActionMenuItem expandAllItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getExpandAllAction(this.owner));
        com.vallaren.ui.ActionMenuItem previewItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getPreviewAction(this.owner));
        com.vallaren.ui.ActionMenuItem openItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getOpenAction(this.owner));
        com.vallaren.ui.ActionMenuItem deleteFolderItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getDeleteFolderAction(this.owner));
        // The cast requires the selection to be an AbstractDirectory; isDirectory is still
        // consulted below, so a directory-type object can report false.
        com.vallaren.io.fs.AbstractDirectory selected = (com.vallaren.io.fs.AbstractDirectory)ProjectController.getSelectedItem(this.owner);
        boolean isDirectory = selected.isDirectory();
        newFileItem.setEnabled(isDirectory);
        moveDownItem.setEnabled(isDirectory);
        // Clears items from the previous showing, since the popup instance and its contents are
        // rebuilt per call.
        this.removeAll();
        this.add(newFileItem);
        this.add(moveDownItem);
        this.add(new JSeparator());
        this.add(importItem);
        this.add(propertiesItem);
        if (isDirectory) {
            DocumentTabs tabs = ProjectController.getOwner(this.owner).getDocumentTabs();
            // An index of -1 means no tab is selected, and the delete-folder section is skipped.
            // It is also skipped when the selected tab's renderer is a HighlightingEditor.
            int selectedIndex = tabs.getSelectedIndex();
            if (selectedIndex != -1 && !(tabs.getRenderer(selectedIndex) instanceof HighlightingEditor)) {
                this.add(new JSeparator());
                this.add(deleteFolderItem);
                // The label is a decoded prefix, the selected tab's document name and a decoded
                // suffix joined together, re-reading the selected index.
                deleteFolderItem.setText((new StringBuffer()).append(decodeText("")).append(tabs.getDocument(tabs.getSelectedIndex()).getName()).append(decodeText("")).toString());
            }
        }

        // Collapse, expand, preview and open are offered only when the selection can be located in
        // the tree.
        if (ProjectController.findTreePath(this.owner, selected) != null) {
            this.add(new JSeparator());
            this.add(collapseAllItem);
            this.add(expandAllItem);
            this.add(new JSeparator());
            this.add(previewItem);
            this.add(openItem);
        }

        // The && chain short-circuits, so the tree's selection path is read only when a directory
        // parent exists. A path count above 2 means the node sits at least two levels under the
        // root. For example, root/a has count 2 and leaves import and properties disabled, while
        // root/a/b has count 3 and enables them.
        boolean parentIsDirectory = selected.getParent() != null && selected.getParent().isDirectory() && ProjectController.getTree(this.owner).getSelectionPath().getPathCount() > 2;
        importItem.setEnabled(parentIsDirectory);
        propertiesItem.setEnabled(parentIsDirectory);
        // Rootless items (null parent) get neither the edit submenu nor find.
        if (selected.getParent() != null) {
            this.add(new JSeparator());
            JMenu submenu = new JMenu(decodeText(""));
            JMenuItem renameItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getRenameAction(this.owner));
            JMenuItem pasteItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getPasteAction(this.owner));
            JMenuItem copyItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getCopyAction(this.owner));
            submenu.add(renameItem);
            submenu.add(pasteItem);
            submenu.add(copyItem);
            // Rename is disabled for project items, both zip resource kinds and DirectoryNode
            // instances.
            renameItem.setEnabled(!ProjectController.getHandlerRegistryOf(this.owner).isProjectItem(selected) && !(selected instanceof com.vallaren.io.fs.ZipFileResource) && !(selected instanceof com.vallaren.io.fs.ZipStreamResource) && !(selected instanceof com.vallaren.io.fs.DirectoryNode));
            // Paste is disabled for included items and copy for excluded items; copy is also
            // disabled for DirectoryNode.
            pasteItem.setEnabled(!ProjectController.getHandlerRegistryOf(this.owner).isIncluded(selected));
            copyItem.setEnabled(!ProjectController.getHandlerRegistryOf(this.owner).isExcluded(selected) && !(selected instanceof com.vallaren.io.fs.DirectoryNode));
            this.add(submenu);
            JMenuItem findItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getFindAction(this.owner));
            // Find needs every condition: not a favorite, not a zip resource or DirectoryNode, and
            // a directory.
            findItem.setEnabled(!ProjectController.getHandlerRegistryOf(this.owner).isFavorite(selected) && !(selected instanceof com.vallaren.io.fs.ZipFileResource) && !(selected instanceof com.vallaren.io.fs.ZipStreamResource) && !(selected instanceof com.vallaren.io.fs.DirectoryNode) && selected.isDirectory());
            this.add(findItem);
        }

        com.vallaren.ui.ActionMenuItem duplicateItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getDuplicateAction(this.owner));
        com.vallaren.ui.ActionMenuItem cutItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getCutAction(this.owner));
        com.vallaren.ui.ActionMenuItem deleteItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getDeleteAction(this.owner));
        com.vallaren.ui.ActionMenuItem selectAllItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getSelectAllAction(this.owner));
        // A single separator precedes whichever of the following items are shown.
        boolean separatorAdded = false;
        // Each registry test is independent, so several items can appear. For example, an item
        // that is both included and a favorite gets one separator, then cut, then select-all.
        // These tests mirror the submenu's: cut appears exactly when paste was disabled.
        if (ProjectController.getHandlerRegistryOf(this.owner).isProjectItem(selected)) {
            if (!separatorAdded) {
                this.add(new JSeparator());
                separatorAdded = true;
            }

            this.add(duplicateItem);
        }

        if (ProjectController.getHandlerRegistryOf(this.owner).isIncluded(selected)) {
            if (!separatorAdded) {
                this.add(new JSeparator());
                separatorAdded = true;
            }

            this.add(cutItem);
        }

        if (ProjectController.getHandlerRegistryOf(this.owner).isExcluded(selected)) {
            if (!separatorAdded) {
                this.add(new JSeparator());
                separatorAdded = true;
            }

            this.add(deleteItem);
        }

        if (ProjectController.getHandlerRegistryOf(this.owner).isFavorite(selected)) {
            if (!separatorAdded) {
                this.add(new JSeparator());
                separatorAdded = true;
            }

            this.add(selectAllItem);
        }

        // New-folder always closes the menu after its own separator, whatever was added above.
        this.add(new JSeparator());
        this.add(newFolderItem);
        this.showWithinScreen(ProjectController.getTree(this.owner), x, y);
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
