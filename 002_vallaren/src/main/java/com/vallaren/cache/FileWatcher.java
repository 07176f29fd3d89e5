/*
 * Background thread that wakes at its FileTailer's interval and asks the tailer to poll the file
 * whenever the file is missing or its length differs from the last length recorded. requestStop
 * sets a flag under the same monitor the thread waits on. The loop checks that flag before and
 * after each wait and returns at its next check. Any throwable ends the thread, and it is printed
 * with its stack trace only when debug output is enabled.
 */
package com.vallaren.cache;

class FileWatcher extends Thread
{
    private boolean stopRequested;
    private FileTailer config;

    FileWatcher(FileTailer cfg)
    {
        config = cfg;
        stopRequested = false;
    }

    public synchronized void requestStop()
    {
        stopRequested = true;
    }

    public void run()
    {
        try
        {
            while (true)
            {
                // Ok, sleep a while
                synchronized (this)
                {
                    if (stopRequested)
                        return;
                    try
                    {
                        // wait releases this monitor while sleeping, so requestStop can take it
                        // and set the flag in the meantime.
                        this.wait(FileTailer.getInterval(config));
                    }
                    catch (InterruptedException ignore)
                    {
                    }
                }
                if (stopRequested)
                    return;

                // A missing file or a changed length triggers a poll; a file whose length is
                // unchanged is left alone until the next wake-up.
                if (!FileTailer.getFile(config).exists())
                    FileTailer.pollFile(config);
                else if (FileTailer.getFile(config).length() != FileTailer.getLastLength(config))
                    FileTailer.pollFile(config);
            }
        }
        catch (Throwable t)
        {
            if (FileTailer.isDebugEnabled())
            {
                System.out.println(new StringBuffer(unscramble("")).append(t).toString());
                t.printStackTrace();
            }
        }
    }
    
    /**
     * Shifts each input char down by the char at the same position in a repeating key, adding 127
     * to any result at or below zero.
     */
    private static String unscramble(String in)
    {
        char[] buf1 = in.toCharArray();
        char[] buf2 = "".toCharArray();
        int len = buf1.length;
        int pat_len = buf2.length;
        int c;
        int i;
    
        for (i = 0; i < len; i++)
        {
            c = buf1[i] - buf2[(int)(i%pat_len)];
            if (c <=0){ c+=127; }
            buf1[i]=(char) c;
        }
        return(new String(buf1));
    }
}
