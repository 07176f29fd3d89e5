/*
 * Lists a directory's subfolders and files on a background thread. Depending on the GroupNode's
 * state, it then either hands both arrays to a thread waiting on that node or queues a
 * PopulateTask on the Swing event thread.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.SwingUtilities;

final class ChildLoaderThread extends Thread {
    private final GroupNode node;
    private final AbstractDirectory folder;
    private final LoadResult result;

    ChildLoaderThread(AbstractDirectory folder, GroupNode node,
            LoadResult results, String threadname) {
        super(threadname);
        this.folder = folder;
        this.node = node;
        this.result = results;
    }

    public void run() {
        AbstractDirectory[] subfolders = folder.getDirectories();
        AbstractResource[] items = folder.getFiles();

        // Both listings are read before the node lock is taken. The state check and the hand-off
        // then run as one step against any other code that synchronizes on the same node.
        synchronized (node) {
            if (GroupNode.stateOf(node) != 1) {
                result.keys = subfolders;
                result.values = items;
                // Only a state other than 1 stores the arrays in the shared LoadResult and wakes
                // one thread waiting on the node's monitor. State 1 skips this block and populates
                // through the event queue instead.
                node.notify();
                return;
            }
        }

        SwingUtilities.invokeLater(new PopulateTask(subfolders, items, node));

    }
}
