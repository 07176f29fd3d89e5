/*
 * Copies a ProcessRunner's standard error, byte by byte, to the stderr sink, or drops each byte
 * when no sink is set. It stops at end of stream, on a read error, or once the runner is closed.
 */
package com.vallaren.io;

import java.io.IOException;

final class StderrPumpThread extends Thread
{
    private final ProcessRunner runner;

    StderrPumpThread(ProcessRunner runner)
    {
        this.runner = runner;
    }

    public void run()
    {
        try
        {
            for (int readByte = ProcessRunner.getStderr(runner).read(); readByte != -1; readByte = ProcessRunner.getStderr(runner).read())
            {
                synchronized (ProcessRunner.getLock(runner))
                {
                    // destroy sets closed under this same lock, so copying stops at the next byte
                    // read after destroy.
                    if (ProcessRunner.isClosed(runner)) break;
                }

                if (ProcessRunner.getStderrSink(runner) != null)
                {
                    ProcessRunner.getStderrSink(runner).write(readByte);
                }

                Thread.yield();
            }
        }
        catch (IOException e)
        {
        }

        synchronized (runner)
        {
            // The decrement happens under the runner's monitor. The last of the three threads
            // wakes awaitFinished.
            ProcessRunner.setLiveThreads(runner, ProcessRunner.getLiveThreads(runner) - 1);

            if (ProcessRunner.getLiveThreads(runner) <= 0) runner.notifyAll();
        }
    }
}
