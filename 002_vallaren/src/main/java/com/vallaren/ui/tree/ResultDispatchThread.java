/*
 * Low-priority daemon thread that loads pending resources for an EditorTabs owner and reports the
 * results on the Swing event thread. The constructor installs fresh pending-task and pending-load
 * tables on the owner. The run method sleeps while both tables are empty; otherwise it walks a
 * snapshot of the pending-task keys and reads each resource into a DocumentView. Status messages,
 * node updates and load errors go to the event thread through invokeAndWait, so this thread blocks
 * until each one is handled.
 */
package com.vallaren.ui.tree;

import javax.swing.SwingUtilities;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

class ResultDispatchThread extends Thread {

    static EditorTabs getOwner(ResultDispatchThread thread) {
        return thread.owner;
    }

    /**
     * Sets the flag that run treats as a stop request and wakes the thread. A sleeping thread
     * returns at once; a busy one returns the next time both tables are found empty.
     */
    public synchronized void stopRunning() {
        running = true;
        notify();
    }

    /**
     * Runs the task on the event thread and blocks until it finishes; an interrupt or an exception
     * thrown by the task ends the call silently.
     */
    private void dispatchSynchronously(BackgroundTask task) {
        try {
            SwingUtilities.invokeAndWait(task);
        }
        catch(InterruptedException e) {
            return;
        }
        catch(InvocationTargetException e) {
            return;
        }
    }

    public ResultDispatchThread(EditorTabs owner) {
        this.owner = owner;
        setPriority(Thread.MIN_PRIORITY);
        setDaemon(true);
        setName(decodeText(""));
        EditorTabs.setPendingTasks(owner, new Hashtable());
        EditorTabs.setPendingLoads(owner, new Hashtable());
    }

    private void queueUpdate(com.vallaren.io.fs.AbstractResource r, DocumentView view) {
        dispatchSynchronously(new UpdateNodeTask(owner, r, view));
    }

    private void reportLoadError(com.vallaren.io.fs.AbstractResource r, IOException ie) {
        dispatchSynchronously(new ErrorTask(ie, r, this));
    }

    public void run() {
        for(;;) {
            Enumeration e;
            synchronized(this) {
                // stopped and nothing left to do
                if(running && EditorTabs.getPendingTasks(owner).isEmpty() && EditorTabs.getPendingLoads(owner).isEmpty()) {
                    return;
                }
                if(!running && EditorTabs.getPendingTasks(owner).isEmpty() && EditorTabs.getPendingLoads(owner).isEmpty()) {
                    try {
                        wait();
                    }
                    catch(InterruptedException ie) {
                    }
                    if(running) {
                        return;
                    }
                }
                // The keys come from a clone, so the loop below walks a fixed snapshot while the
                // live table may change.
                e = ((Hashtable)EditorTabs.getPendingTasks(owner).clone()).keys();
                ((Hashtable)EditorTabs.getPendingLoads(owner).clone()).keys();
            }
            while(e.hasMoreElements()) {
                com.vallaren.io.fs.AbstractResource r = (com.vallaren.io.fs.AbstractResource)e.nextElement();
                publishStatus((new StringBuffer(decodeText(""))).append(r.getName()).append(decodeText("")).toString());
                try {
                    Runnable u = (Runnable)EditorTabs.getPendingTasks(owner).get(r);
                    // The view is read here, off the event thread. The node update is dispatched
                    // and awaited, and only then does the pending runnable run on this thread.
                    DocumentView view = owner.readEntry(r.openReader());
                    queueUpdate(r, view);
                    r = null;
                    view = null;
                    u.run();
                }
                catch(IOException ie1) {
                    reportLoadError(r, ie1);
                }
            }
        }
    }

    private void publishStatus(String s) {
        dispatchSynchronously(new MessageTask(s, this));
    }

    private static String decodeText(String encodedText) {
        char codes[] = encodedText.toCharArray();
        char key[] = "".toCharArray();
        int codeLength = codes.length;
        int keyLength = key.length;
        for(int i = 0; i < codeLength; i++) {
            int keyIndex = i % keyLength;
            int code = codes[i] - key[keyIndex];
            if(code <= 0) {
                code += 127;
            }
            codes[i] = (char)code;
        }

        return new String(codes);
    }

    private boolean running;
    private EditorTabs owner;
}
