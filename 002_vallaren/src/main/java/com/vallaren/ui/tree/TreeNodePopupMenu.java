/*
 * Builds the context menu for an entry in the TreeFrame tree on each showing. The path's second,
 * third and last components are read as a group node, an item node and a resource. After the
 * always-present items, a switch on the resource type adds groups whose sort and rename-node
 * enabling depends on which group node holds the entry. The two items after the first separator
 * are enabled only when the resource's parent is an archive.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.scroll.ActionMenuItem;
import com.vallaren.scroll.ScreenBoundPopupMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class TreeNodePopupMenu extends ScreenBoundPopupMenu {
    TreeNodePopupMenu(final TreeFrame owner) {
        this.owner = owner;
    }

    public void showForPath(TreePath path, int x, int y) {
        ActionMenuItem openItem = new ActionMenuItem(
            decode(""),
            TreeFrame.getOpenInEditorAction(owner)
        );

        JMenuItem moveUpItem = new ActionMenuItem(
            decode(""),
            TreeFrame.getExpandAction(owner)
        );

        JMenuItem moveDownItem = new ActionMenuItem(
            decode(""),
            TreeFrame.getMoveDownAction(owner)
        );

        ActionMenuItem renameItem = new ActionMenuItem(
            decode(""),
            TreeFrame.getRenameAction(owner)
        );

        ActionMenuItem sortItem = new ActionMenuItem(
            decode(""),
            TreeFrame.getSortAction(owner)
        );

        ActionMenuItem importItem = new ActionMenuItem(
            decode(""),
            TreeFrame.getImportAction(owner)
        );

        JMenuItem renameNodeItem = new ActionMenuItem(
            decode(""),
            TreeFrame.getRenameNodeAction(owner)
        );

        // The path needs at least three components. A shorter one makes getPathComponent throw
        // IllegalArgumentException, and components of other types fail the casts.
        TreeGroupNode containerNode = (TreeGroupNode)path.getPathComponent(1);
        TreeItemNode node = (TreeItemNode)path.getPathComponent(2);
        AbstractResource item = (AbstractResource)path.getLastPathComponent();

        removeAll();
        add(openItem);
        add(new JSeparator());
        add(moveUpItem);
        add(moveDownItem);

        switch(item.getResourceType()) {
        case 1:
            add(new JSeparator());
            add(sortItem);
            add(renameNodeItem);

            // Because && binds tighter than ||, the library node always qualifies, while the
            // sources node qualifies only when the library node is empty. For example, with two
            // library entries, an item under sources is disabled.
            sortItem.setEnabled(
                containerNode == TreeFrame.getLibraryNode(owner) ||
                TreeFrame.getLibraryNode(owner).size() == 0 &&
                containerNode == TreeFrame.getSourcesNode(owner)
            );

            renameNodeItem.setEnabled(
                containerNode == TreeFrame.getLibraryNode(owner) ||
                TreeFrame.getLibraryNode(owner).size() == 0 &&
                containerNode == TreeFrame.getSourcesNode(owner)
            );
            break;
            
        case 5:
            add(new JSeparator());
            add(importItem);
            add(renameNodeItem);

            renameNodeItem.setEnabled(true);
            break;

        case 6:
            // Type 6 entries get extra items only under the sources node.
            if(containerNode == TreeFrame.getSourcesNode(owner)) {
                add(new JSeparator());
                add(renameItem);
                add(new JSeparator());
                add(sortItem);
                add(renameNodeItem);

                renameNodeItem.setEnabled(true);
                sortItem.setEnabled(true);
            }
            break;

        default:
            break;
        }

        // The text follows the frame's read-only state, whether or not sortItem was added.
        sortItem.setText(
            TreeFrame.isReadOnly(owner) ?
                decode("") :
                decode("")
        );

        // Requires a non-null parent on the resource.
        boolean isArchived = item.getParent().isArchive();

        moveUpItem.setEnabled(isArchived);
        moveDownItem.setEnabled(isArchived);

        // Positions the menu relative to whatever component TreeFrame.expandRoot returns.
        showWithinScreen(
            TreeFrame.expandRoot(owner), x, y
        );
    }
    
    private TreeFrame owner;

    // Reverses the character shift applied with the key string
    private static String decode(String text) {
        int i, j;
        char ac1[] = text.toCharArray();
        char ac2[] = ("").toCharArray();
        for (i = 0, j = 0; i < ac1.length; i++, j = (j + 1) % ac2.length) {
            int k = ac1[i] - ac2[j];
            if (k <= 0)
                k += 127;
            ac1[i] = (char) k;
        }

        return new String(ac1);
    }
}
