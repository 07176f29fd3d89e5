/*
 * Runs a callback only while the given resource is still open in a tab, and first makes that tab's
 * pane active when notify is set. If the tab is gone, neither step happens and the callback is
 * dropped without notice.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;

final class NotifyCompletionTask
    implements Runnable
{
    private final AbstractResource node;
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
                DocumentTabs.ownerOf(owner).getPaneView().setActivePaneValue(idx);
            // callback must not be null whenever the tab exists, or this throws
            // NullPointerException.
            callback.run();
        }
    }

    NotifyCompletionTask(AbstractResource entryNode, Runnable runnable, boolean flag, DocumentTabs documentTabs)
    {
        node = entryNode;
        callback = runnable;
        notify = flag;
        owner = documentTabs;
    }
}
