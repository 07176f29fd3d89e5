package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;

/**
 * Runs on the event thread when the file of an open document changed on disk.
 */
class FileChangedTask implements Runnable {
    private final AbstractResource entry;
    private final DocumentManager manager;

    FileChangedTask(AbstractResource entry, DocumentManager manager) {
        this.entry = entry;
        this.manager = manager;
    }

    public void run() {
        manager.handleFileChanged(entry);
    }
}
