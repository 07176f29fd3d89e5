/*
 * Tails a file. The constructor records the file's current length and starts a daemon watcher
 * thread, so only bytes appended after that point are reported. Each time the watcher sees a
 * change, it calls readNewContent through the package-level static methods. readNewContent then
 * tells the subclass that the file is missing, that it shrank, or what text was appended.
 * stopWatching ends the polling.
 */
package com.vallaren.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <p> Polls a file in a background thread and reports content appended to it. </p>
 */
public abstract class FileTailer
{
    private File file;
    /**
     * lastLength counts the bytes already reported. pollDelay is the wait in milliseconds between
     * polls; it is 100 unless setPollDelay changes it.
     */
    private long lastLength, pollDelay;
    private FileWatcherThread watcher;

    private static final boolean debug = false;

    static long getPollDelay(FileTailer tailer)
    {
        return tailer.pollDelay;
    }

    static File getFile(FileTailer tailer)
    {
        return tailer.file;
    }

    static long getLastLength(FileTailer tailer)
    {
        return tailer.lastLength;
    }

    static void onFileChanged(FileTailer tailer)
    {
        tailer.readNewContent();
    }

    public void stopWatching()
    {
        // notify needs the watcher's monitor. It wakes the thread from its timed wait, so the
        // thread sees the stop request without sitting out the rest of the poll delay.
        synchronized (watcher)
        {
            watcher.requestStop();
            watcher.notify();
        }
    }

    protected abstract void onContent(String content);

    protected abstract void onMissing();

    protected abstract void onTruncated();

    public void onError(IOException e)
    {
    }

    private void readNewContent()
    {
        if (!file.exists())
        {
            onMissing();
            return;
        }
        else if (file.length() < lastLength)
        {
            onTruncated();
            // Resetting to zero makes the next poll report the whole file again. For example, with
            // lastLength 500 and a new length of 200, the next read returns all 200 bytes.
            lastLength = 0;
            return;
        }

        InputStreamReader fr = null;
        try
        {
            FileInputStream stream = new FileInputStream(file);
            fr = new InputStreamReader(stream);
            // The skip runs on the byte stream before the reader has decoded anything, so decoding
            // starts just after the bytes already reported.
            stream.skip(lastLength);

            int read;
            StringBuffer buf = new StringBuffer();

            while ((read = fr.read()) != -1)
            {
                buf.append((char) read);
            }

            onContent(buf.toString());
        }
        catch (IOException e)
        {
            onError(e);
        }
        finally
        {
            if (fr != null)
            {
                try
                {
                    fr.close();
                }
                catch (IOException ignore)
                {
                }
            }
        }

        // This is also reached after onError, so the next poll compares against the length at this
        // moment.
        lastLength = file.length();
    }

    public FileTailer(File file) throws IOException
    {
        this.file = file;

        if (file.exists() && file.canRead())
        {
            lastLength = file.length();
            pollDelay = 100;
            watcher = new FileWatcherThread(this);
            watcher.setName(new StringBuffer(FileTailer.decrypt("")).append(file).append("").toString());
            watcher.setPriority(Thread.MIN_PRIORITY);
            watcher.setDaemon(true);
            watcher.start();
        }
        else
        {
            throw new IOException();
        }
    }

    public void setPollDelay(int millis)
    {
        pollDelay = millis;
    }

    private static String decrypt(String str)
    {
        char[] ch = str.toCharArray();
        char[] key = "".toCharArray();

        int len = ch.length;
        int keylen = key.length;

        for (int i = 0; i < len; ++i)
        {
            int p = i % keylen;
            int c = ch[i];
            c -= key[p];

            if (c <= 0) c += 127;

            ch[i] = (char) c;
        }

        return new String(ch);
    }
}
