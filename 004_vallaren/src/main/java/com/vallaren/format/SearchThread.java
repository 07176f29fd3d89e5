/*
 * Runs one search on a background thread. run allocates the line buffer, reports onSearchStart and
 * dispatches each input directory through a FileSearchCallback. The package accessors expose the
 * owner, matcher, invert flag and buffer to FileSearchCallback and MatchHandler. run's finally
 * block and cancel share a lock-guarded finished flag, so whichever ends the search reports
 * onSearchEnd.
 */
package com.vallaren.format;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.archive.ResourceDispatcher;

class SearchThread extends Thread {
    private char[] buffer;
    private AbstractDirectory[] inputs;
    private boolean invert;
    private LineMatcher lineMatcher;
    /**
     * Guards finished, so onSearchEnd fires at most once, whether the run ends normally, throws,
     * or is cancelled.
     */
    private Object lock;
    private boolean finished;
    private final GrepSearcher owner;
    /**
     * Marks the run finished and reports onSearchEnd before stopping the thread, so the finally
     * block in run later finds finished set and stays silent.
     */
    public void cancel() {
        synchronized (lock) {
            if (!finished) {
                finished = true;
                GrepSearcher.getListener(owner).onSearchEnd();
                stop();
            }
        }
    }
    static GrepSearcher getOwner(SearchThread thread) {
        return thread.owner;
    }
    static LineMatcher getLineMatcher(SearchThread thread) {
        return thread.lineMatcher;
    }
    static boolean isInvert(SearchThread thread) {
        return thread.invert;
    }
    static char[] getBuffer(SearchThread thread) {
        return thread.buffer;
    }
    static void setBuffer(SearchThread thread, char[] buffer) {
        thread.buffer = buffer;
    }
    /**
     * Gives the thread the lowest priority, so the search yields to other work.
     */
    public SearchThread(GrepSearcher context, AbstractDirectory[] inputs, LineMatcher lineMatcher, boolean invert) {
        this.owner = context;
        this.inputs = inputs;
        this.lineMatcher = lineMatcher;
        this.invert = invert;
        this.lock = new Object();
        setPriority(MIN_PRIORITY);
        setName(decode(""));
    }
    public void run() {
        try {
            // Each run gets a fresh 32768-character buffer, which FileSearchCallback replaces with
            // the array each scan returns.
            this.buffer = new char[32768];
            GrepSearcher.getListener(owner).onSearchStart();
            LineMatcher matcher = lineMatcher;
            ResourceDispatcher fileSearcher = new FileSearchCallback(this);
            // Directories are dispatched in array order; an empty array still produces
            // onSearchStart and onSearchEnd.
            for (int index = 0; index < inputs.length; index++) fileSearcher.dispatch(inputs[index]);
        } finally {
            synchronized (lock) {
                if (!finished) {
                    finished = true;
                    GrepSearcher.getListener(owner).onSearchEnd();
                }
            }
        }
    }
    /**
     * Shifts each character down by the key character at the same index modulo the key length, and
     * adds 127 to any result at or below zero.
     */
    private static String decode(String s) {
        char[] c = s.toCharArray();
        char[] k = "".toCharArray();
        for (int i = 0, n = c.length, l = k.length; i < n; i++) {
            int d = (i % l);
            int q = (int)c[i] - k[d];
            if (q <= 0) q += 127;
            c[i] = (char) q;
        }
        return new String(c);
    }
}
