/*
 * Action that lets the user pick a resource from a snapshot of the owning frame's project and
 * stores its path as the library's single entry. If a resource is chosen, any existing first entry
 * is removed and the new path is inserted at index 0. The frame is notified of a state change
 * whether or not a resource was chosen.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class InsertAction extends AbstractAction
{

    private final TreeFrame owner;

    public void actionPerformed(ActionEvent actionevent)
    {
        String s = shiftChars("");
        Resource treenode;
        // A null result from the picker leaves the library unchanged.
        if((treenode = TreeFrame.getProject(owner).createSnapshot().showPicker(s, 2)) != null)
        {
            // keep a single entry: replace the current first child
            if(TreeFrame.getLibraryNode(owner).size() != 0)
                TreeFrame.getLibraryNode(owner).removeNode(TreeFrame.getLibraryNode(owner).getNode(0));
            // Inserting at index 0 after the removal keeps the new path as the first child.
            TreeFrame.getLibraryNode(owner).addNode(treenode.getPath(), 0);
        }
        // This runs on both paths, so listeners refresh even when nothing changed.
        owner.notifyStateChanged();
        return;
    }

    InsertAction(TreeFrame treeframe)
    {
        owner = treeframe;
    }

    // Subtracts a repeating key from each character, wrapping non-positive results by 127.
    private static String shiftChars(String s)
    {
        char ac[] = s.toCharArray();
        char ac1[] = "".toCharArray();
        int i = ac.length;
        int j = ac1.length;
        for(int k = 0; k < i; k++)
        {
            int l = k % j;
            int c = ac[k] - ac1[l];
            if(c <= 0)
                c += 127;
            ac[k] = (char)c;
        }

        return new String(ac);
    }
}
