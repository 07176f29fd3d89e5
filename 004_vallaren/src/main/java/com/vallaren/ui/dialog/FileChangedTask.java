package com.vallaren.ui.dialog;

import com.vallaren.archive.ArchiveEntry;

/**
 * Runs on the event thread when the file of an open document changed on disk.
 */
class FileChangedTask implements Runnable {
    private final ArchiveEntry entry;
    private final DocumentManager manager;

    FileChangedTask(ArchiveEntry entry, DocumentManager manager) {
        this.entry = entry;
        this.manager = manager;
    }

    public void run() {
        manager.handleFileChanged(entry);
    }
}
