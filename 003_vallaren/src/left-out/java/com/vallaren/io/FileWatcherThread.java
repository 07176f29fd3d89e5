/*
 * Runs the polling loop for a FileTailer. It waits pollDelay milliseconds on its own monitor, then
 * calls the tailer back unless the file exists with an unchanged length.
 */
package com.vallaren.io;

class FileWatcherThread extends Thread
{
    private boolean stopRequested;
    private final FileTailer tailer;

    public synchronized void requestStop()
    {
        stopRequested = true;
    }

    FileWatcherThread(FileTailer tailer)
    {
        this.tailer = tailer;
        stopRequested = false;
    }

    public void run()
    {
        while (true) try
        {
            synchronized (this)
            {
                if (stopRequested) break;

                try { wait(FileTailer.getPollDelay(tailer)); }
                catch (InterruptedException _ignore)
                {
                }
            }

            // The flag is checked again after waking, because stopWatching may have set it while
            // this thread waited.
            if (stopRequested) break;
            if (FileTailer.getFile(tailer).exists())
            {
                if (FileTailer.getFile(tailer).length() == FileTailer.getLastLength(tailer))
                {
                    continue;
                }
            }

            // This is reached when the file is missing or its length has changed.
            FileTailer.onFileChanged(tailer);
        }
        catch (Throwable tr)
        {
            break;
        }
    }
}
