/*
 * Polls a ProcessRunner's process every 200 ms until it exits, then stores the exit code in the
 * runner.
 */
package com.vallaren.io;

final class ProcessExitWaiter extends Thread
{
    private final ProcessRunner runner;

    ProcessExitWaiter(ProcessRunner runner)
    {
        this.runner = runner;
    }

    public void run()
    {
        try
        {
            while (true)
            {
                try
                {
                    Thread.sleep(200L);

                    // exitValue throws IllegalThreadStateException while the process is still
                    // running, which keeps the loop polling.
                    int exitCode = ProcessRunner.getProcess(runner).exitValue();
                    ProcessRunner.setActiveThreads(runner, exitCode);
                    break;
                }
                catch (IllegalThreadStateException _ignore)
                {
                }
            }
        }
        catch (InterruptedException _ignore)
        {
        }

        synchronized (runner)
        {
            // This is one of three threads counted in liveThreads. Whichever finishes last wakes
            // the awaitFinished callers.
            ProcessRunner.setLiveThreads(runner, ProcessRunner.getLiveThreads(runner) - 1);

            if (ProcessRunner.getLiveThreads(runner) <= 0) runner.notifyAll();
        }
    }
}
