/*
 * Watches a file through FileTailer and turns what appears in it into a valid or expired verdict
 * for a thread waiting on a lock object that the creator supplies. Each verdict sets both flags
 * under that lock, wakes the tailer and notifies one waiter, so the caller must wait on the same
 * lock object.
 */
package com.vallaren.app;

import com.vallaren.cache.FileTailer;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

class KeyCheckTask extends FileTailer
{
    public boolean isValid()
    {
        synchronized (lock) {
            return valid;
        }
    }


    public boolean isExpired()
    {
        synchronized (lock) {
            return expired;
        }
    }


    protected void onContent(final String data)
    {
        // Lines split on CR or LF are checked in order: a line equal to expectedCode sets valid,
        // and any non-numeric line sets expired, so a later bad line overrides an earlier match.
        final StringTokenizer st = new StringTokenizer(data, "\r\n");

        while (st.hasMoreTokens()) {
            try {
                final int code = Integer.parseInt(st.nextToken());
                if (expectedCode == code) {
                    setResult(true);
                }
            }
            catch (final NumberFormatException exc) {
                setResult(false);
            }
        }
    }


    protected void onMissing()
    {
        setResult(false);
    }


    protected void onTruncated()
    {
        setResult(false);
    }


    /**
     * Valid and expired are always opposites after this, so a caller that was woken sees either
     * valid=true, expired=false or valid=false, expired=true.
     */
    private void setResult(final boolean value)
    {
        synchronized (lock) {
            valid = value;
            expired = !value;
            wakeUp();

            lock.notify();
        }
    }


    public KeyCheckTask(final File file, final Object lock, final int expectedCode)
        throws IOException
    {
        super(file);

        this.lock = lock;
        this.expectedCode = expectedCode;
    }


    private boolean valid = false;
    private boolean expired = false;
    private int expectedCode;

    private Object lock;
}
