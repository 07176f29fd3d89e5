/*
 * Helper thread of ProcessRunner that polls the child process every poll interval until it has
 * exited and records its exit code. It then lowers the owner's live thread count under the owner's
 * monitor and wakes all waiters once the count reaches zero.
 */
package com.vallaren.cache;

final class ExitWaiter
    extends Thread
{
    private final ProcessRunner owner;

    ExitWaiter(ProcessRunner _owner)
    {
        owner = _owner;
    }

    public void run()
    {
        try
        {
            while (true)
            {
                try
                {
                    // exitValue throws IllegalThreadStateException while the process is still
                    // running, so the loop sleeps and retries until it succeeds; an interrupt ends
                    // the polling without recording an exit code.
                    Thread.sleep(ProcessRunner.getPollInterval());
                    ProcessRunner.setExitCode(owner, ProcessRunner.getProcess(owner).exitValue());
                    break;
                }
                catch (IllegalThreadStateException ignore)
                {
                }
            }
        }
        catch (InterruptedException ignore)
        {
        }
        synchronized (owner)
        {
            ProcessRunner.setLiveThreads(owner, ProcessRunner.getLiveThreads(owner)-1);
            if (ProcessRunner.getLiveThreads(owner) <= 0)
                owner.notifyAll();
        }
    }
}
