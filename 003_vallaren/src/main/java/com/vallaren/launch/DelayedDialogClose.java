/*
 * Worker thread that reports the entry path to the listener, pauses, and then hides the dialog
 * through DialogHider on the Swing event thread.
 */
package com.vallaren.launch;

/**
 * Reports the entry's path, waits briefly and then hides the dialog on the event thread.
 */
final class DelayedDialogClose extends Thread {

    private final com.vallaren.launch.RuntimeLocator listener;

    private final javax.swing.JDialog dialog;

    private final com.vallaren.io.fs.Resource entry;

    DelayedDialogClose(javax.swing.JDialog dialog, com.vallaren.io.fs.Resource entry, com.vallaren.launch.RuntimeLocator listener) {
        this.dialog = dialog;
        this.entry = entry;
        this.listener = listener;
    }

    public void run() {
        com.vallaren.launch.RuntimeLocator.showStatus(listener, entry.getPath(), 3);
        try {
            // The half-second pause keeps the dialog visible briefly. An interrupt only shortens
            // the wait.
            Thread.sleep(500L);
        } catch (InterruptedException ex) {
        }
        // Swing components must be changed on the event dispatch thread, so hiding is queued with
        // invokeLater instead of being done here.
        javax.swing.SwingUtilities.invokeLater(new com.vallaren.launch.DialogHider(dialog));
    }
}
