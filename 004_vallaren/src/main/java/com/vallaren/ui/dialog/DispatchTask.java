package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;

/**
 * Attaches a document the loader read to its file, then runs the task waiting for it.
 */
class DispatchTask extends EventThreadTask {
    private final DocumentManager registry;
    private final AbstractResource entry;
    private final BaseConsoleView view;
    private final Runnable task;

    DispatchTask(DocumentManager registry, AbstractResource entry, BaseConsoleView view, Runnable task) {
        this.registry = registry;
        this.entry = entry;
        this.view = view;
        this.task = task;
    }

    public void run() {
        DocumentManager.accessAttachLoaded(registry, entry, view);
        task.run();
    }
}
