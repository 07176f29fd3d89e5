/*
 * Action that adds a resource under the selected group node of the tree frame. The selected group
 * sets the picker type and label; the project snapshot's picker returns a resource, whose path is
 * inserted into the group at a position chosen per group. The frame is then told that its state
 * changed.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class InsertNodeAction extends com.vallaren.scroll.BaseAction
{
    InsertNodeAction(TreeFrame treeFrame)
    {
        view = treeFrame;
    }

    public void actionPerformed(ActionEvent e)
    {
        JTree tree = TreeFrame.expandRoot(view);
        TreePath treepath = tree.getSelectionPath();
        // The selection must be a TreeGroupNode, or the cast throws.
        TreeGroupNode treegroupnode = (TreeGroupNode)treepath.getLastPathComponent();
        String name = "";
        // Type 1 is the default; only the sources group asks the picker for type 2.
        int type = 1;
        if (treegroupnode == TreeFrame.getSourcesNode(view))
        {
            type = 2;
            name = decode("");
        } else
        if (treegroupnode == TreeFrame.getImportsNode(view))
        {
            name = decode("");
        } else
        if (treegroupnode == TreeFrame.getDependenciesNode(view))
        {
            name = decode("");
        }
        Resource rootnode = TreeFrame.getProject(view).createSnapshot().showPicker(name, type);
        // A null result means nothing was picked, and the tree is left unchanged.
        if (rootnode != null)
        {
            // Imports and dependencies insert at the index the frame reports as their count; any
            // other group inserts at index 0.
            if (treegroupnode == TreeFrame.getImportsNode(view))
                treegroupnode.addNode(rootnode.getPath(), TreeFrame.getImportCount(view));
            else
            if (treegroupnode == TreeFrame.getDependenciesNode(view))
                treegroupnode.addNode(rootnode.getPath(), TreeFrame.getDependencyCount(view));
            else
                treegroupnode.addNode(rootnode.getPath(), 0);
            view.notifyStateChanged();
        }
    }

    // reverses the character shift applied to stored strings
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++)
        {
            int value = chars[i] - key[i % keyLength];
            // Differences of zero or below wrap by adding 127.
            if (value <= 0)
                value += 127;
            chars[i] = (char)value;
        }
        return new String(chars);
    }

    private final TreeFrame view;
}
