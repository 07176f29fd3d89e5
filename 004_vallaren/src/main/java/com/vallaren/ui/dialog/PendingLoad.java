package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;

/**
 * A file queued for loading by {@link DocumentManager#openDocumentThen}: once the loader
 * attached its document, the request runs again and finds the file open.
 */
class PendingLoad implements Runnable {
    private final AbstractResource entry;
    private final Runnable task;
    private final boolean select;
    private final DocumentManager manager;

    PendingLoad(AbstractResource entry, Runnable task, boolean select, DocumentManager manager) {
        this.entry = entry;
        this.task = task;
        this.select = select;
        this.manager = manager;
    }

    public void run() {
        manager.openDocumentThen(entry, task, select);
    }
}
