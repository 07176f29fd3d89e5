/*
 * Rebuilds a folder context menu from scratch on every showPopup call. It creates new action items
 * bound to the ProjectController's actions and empties the reused popup. It then adds items
 * according to the selected resource's numeric type code and sets their enabled states from the
 * controller and its handler registry. Finally it shows the menu anchored to the controller's
 * tree. Enter, import, move-up and sort are added for every type code; the rest depend on the
 * code.
 */
package com.vallaren.ui.tree;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class TreeFolderPopupMenu extends com.vallaren.ui.AdjustingPopupMenu implements TreeNodeHandler {
    private final ProjectController owner;

    TreeFolderPopupMenu(ProjectController owner) {
        this.owner = owner;
    }

    public void showPopup(TreePath path, int x, int y) {
        com.vallaren.ui.ActionMenuItem enterItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getEnterAction(this.owner));
        com.vallaren.ui.ActionMenuItem sortItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getSortAction(this.owner));
        JMenuItem importItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getImportAction(this.owner));
        JMenuItem moveUpItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getMoveUpAction(this.owner));
        com.vallaren.ui.ActionMenuItem refreshItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getRefreshAction(this.owner));
        com.vallaren.ui.ActionMenuItem exportItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getExportAction(this.owner));
        com.vallaren.ui.ActionMenuItem zoomOutItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getZoomOutAction(this.owner));
        JMenuItem zoomInItem = new com.vallaren.ui.ActionMenuItem(decodeText(""), ProjectController.getZoomInAction(this.owner));
        // The selection must be a non-null AbstractResource: the cast fails for any other class,
        // and getResourceType is called on it unconditionally.
        com.vallaren.io.fs.AbstractResource selected = (com.vallaren.io.fs.AbstractResource)ProjectController.getSelectedItem(this.owner);
        // The same popup instance is reused, so earlier items are cleared before new ones are
        // added; without this, each right-click would append another full set.
        this.removeAll();
        this.add(enterItem);
        this.add(new JSeparator());
        this.add(importItem);
        this.add(moveUpItem);
        // Only codes 1, 5 and 6 add an extra section; any other code falls through with just
        // enter, import, move-up and sort.
        switch(selected.getResourceType()) {
            case 1:
                this.add(new JSeparator());
                this.add(exportItem);
                this.add(zoomInItem);
                // Export and zoom-in are enabled if the controller finds an item path. Failing
                // that, they are enabled only when the registry has no favorites and a tree path
                // exists. For example, a null item path with favorites present disables both.
                if (ProjectController.findItemPath(this.owner, selected) != null) {
                    exportItem.setEnabled(true);
                    zoomInItem.setEnabled(true);
                } else if (!ProjectController.getHandlerRegistryOf(this.owner).hasFavorites() && ProjectController.findTreePath(this.owner, selected) != null) {
                    exportItem.setEnabled(true);
                    zoomInItem.setEnabled(true);
                } else {
                    exportItem.setEnabled(false);
                    zoomInItem.setEnabled(false);
                }
                break;
            // For this code, zoom-out and zoom-in are added, zoom-in is always enabled, and export
            // is not shown.
            case 5:
                this.add(new JSeparator());
                this.add(zoomOutItem);
                this.add(zoomInItem);
                zoomInItem.setEnabled(true);
                break;
            case 6:
                // For this code, nothing is added unless the resource has a tree path; as the last
                // case it needs no break.
                if (ProjectController.findTreePath(this.owner, selected) != null) {
                    this.add(new JSeparator());
                    this.add(refreshItem);
                    this.add(new JSeparator());
                    this.add(exportItem);
                    this.add(zoomInItem);
                    zoomInItem.setEnabled(true);
                    exportItem.setEnabled(true);
                }
        }

        // The export label is chosen from the registry's prompt setting for every type code, even
        // when the export item was not added to the menu.
        exportItem.setText(ProjectController.getHandlerRegistryOf(this.owner).isPromptEnabled() ? decodeText("") : decodeText(""));
        // getParent() must be non-null here. Import and move-up are enabled only when the parent
        // is a directory.
        boolean parentIsDirectory = selected.getParent().isDirectory();
        importItem.setEnabled(parentIsDirectory);
        moveUpItem.setEnabled(parentIsDirectory);
        this.add(new JSeparator());
        this.add(sortItem);
        // Positioning goes through the AdjustingPopupMenu base, using the given coordinates
        // relative to the controller's tree.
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
