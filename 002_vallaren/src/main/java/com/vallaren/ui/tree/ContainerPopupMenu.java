/*
 * Builds the context menu for a directory-like tree entry each time it is shown. Every item is
 * created fresh and bound to an action fetched from the owning TreePanel. The panel's selected
 * item, cast to AbstractDirectory, decides which groups are added and enabled: whether it is an
 * archive, what its parent is, whether the panel finds a counterpart for it, and what the panel's
 * node filter contains. The menu is cleared, refilled, then shown against the panel's tree.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.DirectoryNode;
import com.vallaren.io.fs.ZipFileResource;
import com.vallaren.io.fs.ZipStreamResource;
import com.vallaren.scroll.ActionMenuItem;
import com.vallaren.scroll.ScreenBoundPopupMenu;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class ContainerPopupMenu extends ScreenBoundPopupMenu {
    ContainerPopupMenu(TreePanel owner) {
        this.owner = owner;
    }

    /**
     * Items are rebuilt on every call, so no enabled state or text carries over from an earlier
     * showing. The selection must be a non-null AbstractDirectory; anything else fails at the cast
     * or at the isArchive call.
     */
    public void showForPath(TreePath path, int x, int y) {
        JMenuItem saveItem = new ActionMenuItem(
            decode(""),
            TreePanel.getSaveAction(owner)
        );

        JMenuItem importItem = new ActionMenuItem(
            decode(""),
            TreePanel.getImportItemAction(owner)
        );

        JMenuItem duplicateItem = new ActionMenuItem(
            decode(""),
            TreePanel.getDuplicateAction(owner)
        );

        JMenuItem openItem = new ActionMenuItem(
            decode(""),
            TreePanel.getOpenAction(owner)
        );

        ActionMenuItem newFileItem = new ActionMenuItem(
            decode(""),
            TreePanel.getNewFileAction(owner)
        );

        ActionMenuItem newFolderItem = new ActionMenuItem(
            decode(""),
            TreePanel.getNewFolderAction(owner)
        );

        ActionMenuItem copyItem = new ActionMenuItem(
            decode(""),
            TreePanel.getCopyAction(owner)
        );

        ActionMenuItem deleteItem = new ActionMenuItem(
            decode(""),
            TreePanel.getDeleteAction(owner)
        );

        ActionMenuItem viewItem = new ActionMenuItem(
            decode(""),
            TreePanel.getViewAction(owner)
        );

        AbstractDirectory item = (AbstractDirectory)TreePanel.getSelectedItemStatic(owner);
        boolean isArchived = item.isArchive();

        // Save and import are always added, but are usable only for archive items.
        saveItem.setEnabled(isArchived);
        importItem.setEnabled(isArchived);

        // Drops the previous showing's items before this call adds its own.
        removeAll();
        add(saveItem);
        add(importItem);
        add(new JSeparator());

        add(duplicateItem);
        add(openItem);

        if(isArchived) {
            EditorTabs tabs = TreePanel.getWorkspace(owner).getDocuments();
            int selectedIndex = tabs.getSelectedIndex();

            // The view entry needs an archive item, a selected editor tab (-1 means none), and a
            // tab entry that is not an OutputBuffer. Its text wraps the selected tab item's name
            // between two decoded strings.
            if(selectedIndex != -1 && !(tabs.getEntryAt(selectedIndex) instanceof OutputBuffer)) {
                add(new JSeparator());
                add(viewItem);
                viewItem.setText(
                    new StringBuffer(decode("")).
                        append(tabs.getItem(tabs.getSelectedIndex()).
                        getName()).append(decode("")).
                        toString()
                );
            }
        }

        // New file, new folder, copy and delete are offered only when the panel finds a
        // counterpart for the item.
        if(TreePanel.findCounterpart(owner, item) != null) {
            add(new JSeparator());
            add(newFileItem);
            add(newFolderItem);

            add(new JSeparator());
            add(copyItem);
            add(deleteItem);
        }

        // The parent null check short-circuits before isArchive. The path count must exceed two: a
        // selection three levels deep qualifies, while one two levels deep does not.
        boolean isItemContainer = (item.getParent() != null) &&
            item.getParent().isArchive() &&
            TreePanel.getTree(owner).getSelectionPath().getPathCount() > 2;

        duplicateItem.setEnabled(isItemContainer);
        openItem.setEnabled(isItemContainer);

        // An item with no parent gets neither the submenu nor the open-file entry.
        if(item.getParent() != null) {
            add(new JSeparator());

            JMenu menu = new JMenu(
                decode("")
            );

            JMenuItem exportItem = new ActionMenuItem(
                decode(""),
                TreePanel.getExportAction(owner)
            );

            JMenuItem importFileItem = new ActionMenuItem(
                decode(""),
                TreePanel.getImportAction(owner)
            );

            JMenuItem refreshItem = new ActionMenuItem(
                decode(""),
                TreePanel.getRefreshAction(owner)
            );

            menu.add(exportItem);
            menu.add(importFileItem);
            menu.add(refreshItem);

            // Export is disabled when the filter lists the item as a source, or when the item is a
            // ZipFileResource, ZipStreamResource or DirectoryNode.
            exportItem.setEnabled(
                !TreePanel.getNodeFilterStatic(owner).containsSource(item) &&
                !(item instanceof ZipFileResource) &&
                !(item instanceof ZipStreamResource) &&
                !(item instanceof DirectoryNode)
            );

            importFileItem.setEnabled(
                !TreePanel.getNodeFilterStatic(owner).containsImport(item)
            );

            refreshItem.setEnabled(
                !TreePanel.getNodeFilterStatic(owner).containsDependency(item) &&
                !(item instanceof DirectoryNode)
            );

            add(menu);

            JMenuItem openFileItem = new ActionMenuItem(
                decode(""),
                TreePanel.getOpenFileAction(owner)
            );

            // Unlike export, this entry also needs the item itself to be an archive.
            openFileItem.setEnabled(
                !TreePanel.getNodeFilterStatic(owner).containsLibrary(item) &&
                !(item instanceof ZipFileResource) &&
                !(item instanceof ZipStreamResource) &&
                !(item instanceof DirectoryNode) &&
                item.isArchive()
            );

            add(openFileItem);
        }

        ActionMenuItem moveItem = new ActionMenuItem(
            decode(""),
            TreePanel.getMoveAction(owner)
        );

        ActionMenuItem expandItem = new ActionMenuItem(
            decode(""),
            TreePanel.getExpandAction(owner)
        );

        ActionMenuItem collapseItem = new ActionMenuItem(
            decode(""),
            TreePanel.getCollapseAction(owner)
        );

        ActionMenuItem selectAllItem = new ActionMenuItem(
            decode(""),
            TreePanel.getSelectAllAction(owner)
        );

        // Only the first of the following groups gets a leading separator
        boolean menuAddsSeparator = false;

        if(TreePanel.getNodeFilterStatic(owner).containsSource(item)) {
            if(!menuAddsSeparator) {
                add(new JSeparator());
                menuAddsSeparator = true;
            }
            add(moveItem);
        }

        if(TreePanel.getNodeFilterStatic(owner).containsImport(item)) {
            if(!menuAddsSeparator) {
                add(new JSeparator());
                menuAddsSeparator = true;
            }
            add(expandItem);
        }
        if(TreePanel.getNodeFilterStatic(owner).containsDependency(item)) {
            if(!menuAddsSeparator) {
                add(new JSeparator());
                menuAddsSeparator = true;
            }
            add(collapseItem);
        }

        // The flag is not updated here because no later group reads it.
        if(TreePanel.getNodeFilterStatic(owner).containsLibrary(item)) {
            if(!menuAddsSeparator) {
                add(new JSeparator());
            }
            add(selectAllItem);
        }

        showWithinScreen(TreePanel.getTree(owner), x, y);
    }

    // Reverses the character shift applied with the key string
    private static String decode(String text) {
        int i, j;
        char ac1[] = text.toCharArray();
        char ac2[] = ("").toCharArray();
        for (i = 0, j = 0; i < ac1.length; i++, j = (j + 1) % ac2.length) {
            int k = ac1[i] - ac2[j];
            // A difference of zero or below is raised by 127. For example, 65 minus a key
            // character of 70 gives -5, which becomes 122.
            if (k <= 0)
                k += 127;
            ac1[i] = (char) k;
        }

        return new String(ac1);
    }

    /**
     * Supplies every action, the selection, the filter and the tree through TreePanel's static
     * accessors; it is set once in the constructor.
     */
    private TreePanel owner;
}
