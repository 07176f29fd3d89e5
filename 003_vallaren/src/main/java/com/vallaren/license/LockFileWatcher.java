/*
 * Watches the reply file for the answer to one handoff request. Each line is taken as a number. A
 * line equal to the expected code accepts the request; a non-numeric line, a missing file or a
 * truncated file rejects it. Either result stops the tailing and wakes the thread waiting on the
 * shared lock in Launcher.main.
 */
package com.vallaren.license;

import com.vallaren.io.FileTailer;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

class LockFileWatcher extends FileTailer {

    /**
     * accepted and rejected are read and written only while holding lock, the same object
     * Launcher.main waits on.
     */
    private boolean accepted = false;

    private boolean rejected = false;

    private int expectedCode;

    private Object lock;

    public boolean isAccepted() {
        synchronized (lock) {
            return accepted;
        }
    }

    public boolean isRejected() {
        synchronized (lock) {
            return rejected;
        }
    }

    /**
     * Lines are split on CR and LF, so blank lines produce no tokens. Numbers other than
     * expectedCode are skipped without a result. For example, with expectedCode 42, the lines "17"
     * then "42" accept on the second line.
     */
    protected void onLines(String content) {
        StringTokenizer tokenizer = new StringTokenizer(content, "\r\n");
        while (tokenizer.hasMoreTokens()) {
            try {
                int code = Integer.parseInt(tokenizer.nextToken());
                if (expectedCode == code) {
                    setResult(true);
                }
            } catch (NumberFormatException e) {
                setResult(false);
            }
        }
    }

    protected void onMissing() {
        setResult(false);
    }

    protected void onTruncated() {
        setResult(false);
    }

    /**
     * Exactly one of the two flags ends up true. Tailing stops so no later line can change the
     * result, and notify wakes the single waiter in Launcher.main.
     */
    private void setResult(boolean accepted) {
        synchronized (lock) {
            this.accepted = accepted;
            this.rejected = (this.accepted == false);
            stop();
            lock.notify();
        }
    }

    public LockFileWatcher(File f, Object lock, int expectedCode) throws IOException {
        super(f);
        this.lock = lock;
        this.expectedCode = expectedCode;
    }

}
