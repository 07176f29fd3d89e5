package com.vallaren.cache;

import java.io.IOException;

/**
 * Helper thread that copies the child's standard output byte by byte to the owner's output sink,
 * discarding bytes while no sink is set, and flushes the sink at end of stream.
 */
final class StdoutPump
    extends Thread
{
    private final ProcessRunner owner;

    StdoutPump(ProcessRunner _owner)
    {
        owner = _owner;
    }

    public void run()
    {
        try
        {
            int c;

            while ((c = ProcessRunner.getStdoutStream(owner).read()) != (-1))
            {
                if (ProcessRunner.getOutputSink(owner) != null)
                    ProcessRunner.getOutputSink(owner).write(c);
                Thread.yield();
            }
            if (ProcessRunner.getOutputSink(owner) != null)
                ProcessRunner.getOutputSink(owner).flush();
        }
        catch (IOException ignore)
        {
        }
        // Reached both at end of stream and after an IOException, so the owner's live count drops
        // either way and the last helper wakes waitFor.
        synchronized (owner)
        {
            ProcessRunner.setLiveThreads(owner, ProcessRunner.getLiveThreads(owner)-1);
            if (ProcessRunner.getLiveThreads(owner) <= 0)
                owner.notifyAll();
        }
    }
}
