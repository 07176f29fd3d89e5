/*
 * Copies a ProcessRunner's standard output, byte by byte, to the stdout sink until end of stream,
 * a read error, or destroy. When no sink is set, the bytes are read and dropped.
 */
package com.vallaren.io;

import java.io.IOException;

final class StdoutPumpThread extends Thread
{
    private final ProcessRunner runner;

    StdoutPumpThread(ProcessRunner runner)
    {
        this.runner = runner;
    }

    public void run()
    {
        try
        {
            for (int readByte = ProcessRunner.getStdout(runner).read(); readByte != -1; readByte = ProcessRunner.getStdout(runner).read())
            {
                synchronized (ProcessRunner.getLock(runner))
                {
                    // Checking under the shared lock means a destroy call is seen before the next
                    // byte is written.
                    if (ProcessRunner.isClosed(runner)) break;
                }

                if (ProcessRunner.getStdoutSink(runner) != null)
                {
                    ProcessRunner.getStdoutSink(runner).write(readByte);
                }

                Thread.yield();
            }
        }
        catch (IOException e)
        {
        }

        synchronized (runner)
        {
            // The live-thread count goes down under the runner's monitor. When it reaches zero,
            // waiters in awaitFinished are woken.
            ProcessRunner.setLiveThreads(runner, ProcessRunner.getLiveThreads(runner) - 1);

            if (ProcessRunner.getLiveThreads(runner) <= 0) runner.notifyAll();
        }
    }
}
