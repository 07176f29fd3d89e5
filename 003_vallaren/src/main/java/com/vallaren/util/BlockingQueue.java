/*
 * Wraps an ObjectQueue behind this object's monitor. Producers call put, and consumers call
 * awaitNotEmpty and then take. put wakes every waiting thread with notifyAll.
 */
package com.vallaren.util;

import com.vallaren.rangemap.ObjectQueue;

public class BlockingQueue {

    private ObjectQueue queue;

    public synchronized void clear() {
        queue.clear();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * Does not wait by itself, so callers wait first with awaitNotEmpty.
     */
    public synchronized Object take() {
        return queue.dequeue();
    }

    /**
     * Creates an empty queue.
     */
    public BlockingQueue() {
        synchronized (this) {
            queue = new ObjectQueue();
        }
    }

    /**
     * Puts the object into the queue.
     */
    public synchronized void put(final Object object) {
        queue.enqueue(object);
        notifyAll();
    }

    /**
     * Waits while the queue is empty.
     */
    public synchronized void awaitNotEmpty() {
        // Loops rather than checking once, so a thread that wakes to a still-empty queue waits
        // again. An interrupt is swallowed and the wait resumes.
        while (isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                // Ignored
            }
        }
    }
}
