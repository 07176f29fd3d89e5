/*
 * Builds the context menu for a leaf resource on each showing. Items bound to TreePanel actions
 * are created, the menu is cleared, and enter, duplicate and rename are always added. A switch on
 * the selected resource's type code then adds a properties-and-edit group, a close-and-edit group,
 * or a paste-properties-edit group. Duplicate and rename are enabled only when the item's parent
 * is an archive.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.scroll.ActionMenuItem;
import com.vallaren.scroll.ScreenBoundPopupMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class LeafPopupMenu extends ScreenBoundPopupMenu {
    LeafPopupMenu(final TreePanel owner) {
        this.owner = owner;
    }

    /**
     * The selection must be an AbstractResource with a non-null parent, because the parent's
     * isArchive is called below.
     */
    public void showForPath(TreePath path, int x, int y) {
        ActionMenuItem enterItem = new ActionMenuItem(
            decode(""),
            TreePanel.getEnterAction(owner)
        );

        JMenuItem duplicateItem = new ActionMenuItem(
            decode(""),
            TreePanel.getDuplicateAction(owner)
        );

        JMenuItem renameItem = new ActionMenuItem(
            decode(""),
            TreePanel.getRenameAction(owner)
        );

        ActionMenuItem pasteItem = new ActionMenuItem(
            decode(""),
            TreePanel.getPasteAction(owner)
        );

        ActionMenuItem propertiesItem = new ActionMenuItem(
            decode(""),
            TreePanel.getPropertiesAction(owner)
        );

        ActionMenuItem closeItem = new ActionMenuItem(
            decode(""),
            TreePanel.getCloseAction(owner)
        );

        JMenuItem editItem = new ActionMenuItem(
            decode(""),
            TreePanel.getEditAction(owner)
        );

        AbstractResource item = (AbstractResource)TreePanel.getSelectedItemStatic(owner);

        removeAll();
        add(enterItem);
        add(new JSeparator());
        add(duplicateItem);
        add(renameItem);

        // Type codes other than 1, 5 and 6 add nothing beyond enter, duplicate and rename.
        switch(item.getResourceType()) {
            case 1:
                add(new JSeparator());
                add(propertiesItem);
                add(editItem);

                boolean enabled;

                // Finding a containing node enables both items. Otherwise they are disabled if the
                // filter has libraries or no counterpart exists. For example, with no containing
                // node, no libraries and a counterpart present, they are enabled.
                if(TreePanel.findContainingNode(owner, item) != null) {
                    enabled = true;
                } else if(TreePanel.getNodeFilterStatic(owner).hasLibraries() ||
                    TreePanel.findCounterpart(owner, item) == null) {
                    enabled = false;
                } else {
                    enabled = true;
                }
                propertiesItem.setEnabled(enabled);
                editItem.setEnabled(enabled);
                break;

            case 5:
                add(new JSeparator());
                add(closeItem);
                add(editItem);

                editItem.setEnabled(true);
                break;

            case 6:
                // Without a counterpart, a type 6 item gets no extra group at all.
                if(TreePanel.findCounterpart(owner, item) != null) {
                    add(new JSeparator());
                    add(pasteItem);
                    add(new JSeparator());
                    add(propertiesItem);
                    add(editItem);

                    editItem.setEnabled(true);
                    propertiesItem.setEnabled(true);
                }
                break;

            default:
                break;
        }

        // The label is chosen by read-only mode and is set even when the properties item was not
        // added.
        propertiesItem.setText(
            TreePanel.getNodeFilterStatic(owner).isReadOnlyMode() ?
                decode("") :
                decode("")
        );

        if(item.getParent().isArchive()) {
            duplicateItem.setEnabled(true);
            renameItem.setEnabled(true);
        } else {
            duplicateItem.setEnabled(false);
            renameItem.setEnabled(false);
        }

        showWithinScreen(TreePanel.getTree(owner), x, y);
    }

    private TreePanel owner;

    // Reverses the character shift applied with the key string
    private static String decode(String text) {
        int i, j;
        char ac1[] = text.toCharArray();
        char ac2[] = ("").toCharArray();
        for (i = 0, j = 0; i < ac1.length; i++, j = (j + 1) % ac2.length) {
            int k = ac1[i] - ac2[j];
            // When the text and key characters are all below 128, the wrap keeps every result
            // between 1 and 127.
            if (k <= 0)
                k += 127;
            ac1[i] = (char) k;
        }

        return new String(ac1);
    }
}
