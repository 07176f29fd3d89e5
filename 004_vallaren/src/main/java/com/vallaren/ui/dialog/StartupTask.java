/*
 * Thread that walks the CountDialog's file path with a new ScanListener and refreshes the dialog
 * only after that walk returns.
 */
package com.vallaren.ui.dialog;

final class StartupTask extends Thread {
    private final CountDialog owner;

    StartupTask(CountDialog owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        new ScanListener(this.owner).walk(CountDialog.getFileInfo(this.owner).getPath());
        CountDialog.refreshUi(this.owner);
    }
}
