package com.vallaren.ui.tree;

import com.vallaren.vfs.node.ArchiveEntry;

final class NotifyCompletionTask
    implements Runnable
{
    private final ArchiveEntry node;
    private final Runnable callback;
    private final boolean notify;
    private final DocumentTabs owner;

    @Override
    public void run()
    {
        int idx = owner.indexOfDocument(node);
        if(idx != -1)
        {
            if(notify)
                DocumentTabs.hostOf(owner).getTabModel().setSelectedIndex(idx);
            callback.run();
        }
    }

    NotifyCompletionTask(ArchiveEntry entryNode, Runnable runnable, boolean flag, DocumentTabs documentTabs)
    {
        node = entryNode;
        callback = runnable;
        notify = flag;
        owner = documentTabs;
    }
}
