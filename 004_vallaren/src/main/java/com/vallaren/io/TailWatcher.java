package com.vallaren.io;

/**
 * Implements a thread which periodically checks the tailed file for changes.
 */
class TailWatcher extends Thread
{
    /**
     * Stores a reference to the owning tailer.
     */
    private final FileTailer owner;

    /**
     * Stores whether or not a stop has been requested.
     */
    private boolean stopRequested;

    /**
     * Instructs the thread to stop.
     */
    public synchronized void requestStop()
    {
        stopRequested = true;
    }

    /**
     * Constructs a new instance.
     *
     * @param owner the owning FileTailer instance
     */
    TailWatcher(FileTailer owner)
    {
        this.owner = owner;
        stopRequested = false;
    }

    /**
     * Thread main method.
     */
    public void run()
    {
        try{
            while(true)
            {
                synchronized(this)
                {
                    if(stopRequested)
                    {
                        break;
                    }
                    try
                    {
                        this.wait(FileTailer.getDelay(owner));
                    }
                    catch(InterruptedException ex)
                    {
                    	// Thread may get interrupted while waiting to wake up or to stop and die.
                    }
                }
                if(stopRequested)
                {
                    break;
                }
                else if(FileTailer.getFile(owner).exists() == false || FileTailer.getFile(owner).length() != FileTailer.getLastLength(owner))
                {
                	FileTailer.pollFile(owner);
                }
            }
        }
        catch(Throwable ex)
        {
            // noop - just die
        }
    }
}
