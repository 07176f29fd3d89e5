/*
 * Low-priority daemon thread that loads documents queued in its DocumentManager's table of pending
 * loads, which the constructor replaces with an empty Hashtable. Each pass snapshots that table,
 * then for every entry shows a status message, reads the document and hands the result and the
 * entry's Runnable to the event thread, or reports the IOException there instead.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import javax.swing.SwingUtilities;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

class RegistryWorker extends Thread {
    private boolean stopRequested;
    private final DocumentManager registry;

    static DocumentManager getRegistry(RegistryWorker worker) {
        return worker.registry;
    }

    /**
     * Sets the flag and notifies, waking a run blocked in wait(), which then returns because the
     * flag is set.
     */
    public synchronized void wake() {
        this.stopRequested = true;
        notify();
    }

    private void runOnEventThread(EventThreadTask action) {
        try {
            // invokeAndWait blocks this thread until the event thread has run the task;
            // interruptions and exceptions thrown by the task are discarded.
            SwingUtilities.invokeAndWait(action);
        } catch (InterruptedException | InvocationTargetException e) {
        }
    }

    public RegistryWorker(DocumentManager registry) {
        this.registry = registry;
        setPriority(Thread.MIN_PRIORITY);
        setDaemon(true);
        setName(decodeText(""));
        DocumentManager.setPendingLoads(registry, new Hashtable());
    }

    private void dispatchTask(AbstractResource entry, BaseConsoleView view, Runnable task) {
        runOnEventThread(new DispatchTask(this.registry, entry, view, task));
    }

    private void reportError(AbstractResource entry, IOException e) {
        runOnEventThread(new LoadErrorTask(e, entry, this));
    }

    @Override // java.lang.Runnable
    public void run() {
        while (true) {
            Hashtable copy;
            synchronized (this) {
                // The snapshot is a shallow clone taken under the lock, so the loop below reads it
                // without the lock while the live table may change.
                if (this.stopRequested || !DocumentManager.getPendingLoads(this.registry).isEmpty()) {
                    copy = (Hashtable) DocumentManager.getPendingLoads(this.registry).clone();
                } else {
                    try {
                        // Reached only when the flag is unset and nothing is pending.
                        wait();
                    } catch (InterruptedException e) {
                    }
                    if (!this.stopRequested) {
                        copy = (Hashtable) DocumentManager.getPendingLoads(this.registry).clone();
                    } else {
                        return;
                    }
                }
            }
            Enumeration files = copy.keys();
            while (files.hasMoreElements()) {
                AbstractResource entry = (AbstractResource) files.nextElement();
                logMessage(new StringBuffer(decodeText("")).append(entry.getName()).append(decodeText("")).toString());
                try {
                    // Keys are AbstractResource entries and values the Runnable passed along with
                    // each loaded document.
                    Runnable task = (Runnable) copy.get(entry);
                    dispatchTask(entry, this.registry.readDocument(entry.openReader()), task);
                } catch (IOException e2) {
                    // A read failure for one entry is reported and the loop moves on to the next
                    // entry.
                    reportError(entry, e2);
                }
            }
        }
    }

    private void logMessage(String msg) {
        runOnEventThread(new StatusMessageTask(msg, this));
    }

    private static String decodeText(String s) {
        char[] arr = s.toCharArray();
        char[] key = "".toCharArray();
        int len = arr.length;
        int ki = key.length;
        for (int i = 0; i < len; i++) {
            int j = i % ki;
            int val = arr[i] - key[j];
            if (val <= 0) {
                val += 127;
            }
            arr[i] = (char) val;
        }
        return new String(arr);
    }
}
