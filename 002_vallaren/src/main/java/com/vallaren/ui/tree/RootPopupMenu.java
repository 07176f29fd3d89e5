/*
 * Context menu for top-level entries in the ApplicationWindow tree. Its four items are built once
 * and reused on every showing. A click on either of the window's two models is treated as a click
 * on that model's root. Lazy nodes get two extra items enabled by their resource's archive flag,
 * and copy and paste depend on the parent being an archive.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import com.vallaren.scroll.ActionMenuItem;
import com.vallaren.scroll.ScreenBoundPopupMenu;
import com.vallaren.tree.LazyNode;
import com.vallaren.tree.LazyTreeModel;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class RootPopupMenu extends ScreenBoundPopupMenu {
    public RootPopupMenu(ApplicationWindow owner) {
        this.owner = owner;
        // Because these items persist, showForPath resets copy and paste on each call, while open
        // and properties are reset only when they are added, that is, for lazy nodes.
        openItem = new ActionMenuItem(
            decode(""), ApplicationWindow.getExpandAction(owner)
        );
        propertiesItem = new ActionMenuItem(
            decode(""), ApplicationWindow.getCollapseAction(owner)
        );
        copyItem = new ActionMenuItem(
            decode(""), ApplicationWindow.getRenameAction(owner)
        );
        pasteItem = new ActionMenuItem(
            decode(""), ApplicationWindow.getAddAction(owner)
        );
    }

    public void showForPath(TreePath path, int x, int y) {
        Object node = path.getLastPathComponent();
        Resource resource;
        boolean dirty;

        // Swaps a model object for its root, so the type checks below see the root node.
        if(node == ApplicationWindow.getSecondaryModel(owner)) {
            node = ApplicationWindow.getSecondaryModel(owner).getRoot();
        } else if(node == ApplicationWindow.getPrimaryModel(owner)) {
            node = ApplicationWindow.getPrimaryModel(owner).getRoot();
        }
        removeAll();

        if(node instanceof LazyNode) {
            add(openItem);
            add(propertiesItem);
            resource = ((LazyNode)node).getResource();

            openItem.setEnabled(resource.isArchive());
            propertiesItem.setEnabled(resource.isArchive());

            add(new JSeparator());
        } else {
            // A node that is neither lazy nor a model root must be an AbstractResource, or the
            // cast throws.
            resource = (AbstractResource)node;
        }

        if(!(node instanceof LazyTreeModel)) {
            add(copyItem);
            add(pasteItem);
        }
        // This is computed even when copy and paste were not added. A resource with a null parent
        // gives false.
        dirty = (resource.getParent() != null) && resource.getParent().isArchive();

        copyItem.setEnabled(dirty);
        pasteItem.setEnabled(dirty);
        showWithinScreen(ApplicationWindow.getTree(owner), x, y);
    }

    private ApplicationWindow owner;
    private ActionMenuItem openItem;
    private ActionMenuItem propertiesItem;
    private ActionMenuItem pasteItem;
    private ActionMenuItem copyItem;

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
