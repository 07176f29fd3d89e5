package com.vallaren.ui.dialog;

/**
 * Shows the loader's progress message (the file it is reading) in the
 * main window's status bar.
 */
class StatusMessageTask extends EventThreadTask {
    private final String message;
    private final RegistryWorker worker;

    StatusMessageTask(String message, RegistryWorker worker) {
        this.message = message;
        this.worker = worker;
    }

    public void run() {
        DocumentManager.accessFrame(RegistryWorker.getRegistry(worker)).getAboutPanel().setTitle(message);
    }
}
