package com.vallaren.tree;

import com.vallaren.archive.ArchiveEntry;
import com.vallaren.archive.Directory;
import javax.swing.SwingUtilities;

final class ChildLoaderThread extends Thread {
    private final GroupNode node;
    private final Directory folder;
    private final LoadResult result;

    ChildLoaderThread(Directory folder, GroupNode node,
            LoadResult results, String threadname) {
        super(threadname);
        this.folder = folder;
        this.node = node;
        this.result = results;
    }

    public void run() {
        Directory[] subfolders = folder.getSubdirectoryArray();
        ArchiveEntry[] items = folder.getFileArray();

        synchronized (node) {
            if (GroupNode.stateOf(node) != 1) {
                result.keys = subfolders;
                result.values = items;
                node.notify();
                return;
            }
        }

        SwingUtilities.invokeLater(new PopulateTask(subfolders, items, node));

    }
}
