/*
 * Collects Runnable tasks and runs them as one batch once no new task has arrived for 50 ms.
 * enqueue adds to the shared pending vector under the object lock and restarts a one-shot Swing
 * timer. actionPerformed takes the vector under the same lock and runs the tasks outside it, in
 * the order they were added. The javax.swing.Timer fires on the event dispatch thread, so the
 * tasks run there.
 */
package com.vallaren.tree;

import javax.swing.Timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class DeferredRunner implements ActionListener {
    private Vector pending;
    private Timer flushTimer;

    public void actionPerformed(ActionEvent event) {
        Vector queued;

        // Taking the vector and setting pending to null under the lock means a task enqueued while
        // this batch runs starts a new vector and timer instead of changing the one being read.
        synchronized (this) {
            queued = pending;
            pending = null;

            if (queued == null)
                return;
        }

        for (int i = 0; i < queued.size(); i++)
            ((Runnable) queued.elementAt(i)).run();
    }

    public synchronized void enqueue(Runnable task) {
        if (pending == null) {
            pending = new Vector();

            flushTimer = new Timer(50, this);
            flushTimer.setRepeats(false);
        }

        pending.addElement(task);
        // Each enqueue pushes the firing back by 50 ms, so a steady stream of tasks keeps delaying
        // the flush.
        flushTimer.restart();
    }
}
