package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;

import java.io.IOException;

/**
 * Reports a file the loader could not read.
 */
class LoadErrorTask extends EventThreadTask {
    private final IOException error;
    private final AbstractResource entry;
    private final RegistryWorker worker;

    LoadErrorTask(IOException error, AbstractResource entry, RegistryWorker worker) {
        this.error = error;
        this.entry = entry;
        this.worker = worker;
    }

    public void run() {
        RegistryWorker.getRegistry(worker).reportLoadError(entry, error);
    }
}
