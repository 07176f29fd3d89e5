/*
 * Runs an external command and drains its output on helper threads. start launches the command
 * only once, closes its stdin, and starts three daemon threads: ExitWaiter records the exit code,
 * while StdoutPump and StderrPump copy the child's output and error streams byte by byte to the
 * optional sinks. liveThreads starts at 3, and each helper lowers it under this object's monitor
 * and calls notifyAll when it reaches zero; waitFor blocks on that. The pumps look up the sinks
 * for each byte and drop output while a sink is null, so set the sinks before start.
 */
package com.vallaren.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProcessRunner
{
    private String[] command;
    /**
     * Sleep between ExitWaiter's checks of the child's exit status.
     */
    private static final long pollIntervalMs = 200L;
    private Process process;
    private OutputStream outputSink;
    private OutputStream errorSink;
    private InputStream stdoutStream;
    private InputStream stderrStream;
    private int exitCode;
    private boolean started;
    /**
     * Helper threads still running: 3 after start, lowered by each helper as it finishes.
     */
    private int liveThreads;

    /**
     * When the object is collected, destroys a child that was started and still has helpers
     * running.
     */
    protected void finalize()
    {
        if (!started)
            return;
        if (!hasLiveThreads())
            return;
        if (process != null)
            process.destroy();
    }

    public synchronized int getExitCode()
    {
        return (exitCode);
    }

    public synchronized boolean hasLiveThreads()
    {
        if (liveThreads <= 0)
            return (false);
        return (true);
    }

    /**
     * Destroys a running child and then blocks until the helpers are done; it does nothing before
     * start or once every helper has finished.
     */
    public synchronized void terminate()
    {
        if (!started)
            return;
        if (!hasLiveThreads())
            return;
        if (process != null)
            process.destroy();
        waitFor();
    }

    public ProcessRunner(String[] _command)
    {
        synchronized (this)
        {
            command = _command;
            exitCode = 0;
            started = false;
            liveThreads = 0;
            outputSink = null;
            errorSink = null;
            process = null;
        }
    }

    public synchronized void setErrorSink(OutputStream _errorStream)
    {
        errorSink = _errorStream;
    }

    public synchronized void setOutputSink(OutputStream _outputStream)
    {
        outputSink = _outputStream;
    }

    public synchronized void start()
        throws IOException
    {
        // A runner can be started only once; a second call throws.
        if (started)
            throw (new IOException(unscramble("")));
        started = true;
        try
        {
            synchronized (this)
            {
                // A failure from exec is rethrown as a new IOException with started already true,
                // so the runner cannot be started again.
                process = Runtime.getRuntime().exec(command);
                stdoutStream = process.getInputStream();
                stderrStream = process.getErrorStream();
                // Set to the number of helper threads started below, before any of them runs.
                liveThreads = 3;
            }
        }
        catch (IOException x)
        {
            throw (new IOException(unscramble("")));
        }

        // Since we don't produce any input for this process, 
        // make sure that any child can't wait around for more.
        process.getOutputStream().close();

        // The helpers are created only after the child's streams are stored, because each helper
        // reads them through the static accessors.
        Thread processExitWaiter = new ExitWaiter(this);
        Thread processStdoutPump = new StdoutPump(this);
        Thread processStderrPump = new StderrPump(this);

        // Don't make the main thread wait 
        // for these data sucking threads.
        processExitWaiter.setDaemon(true);
        processExitWaiter.setPriority(Thread.NORM_PRIORITY);
        processExitWaiter.start();

        processStdoutPump.setDaemon(true);
        processStdoutPump.setPriority(Thread.NORM_PRIORITY);
        processStdoutPump.start();

        processStderrPump.setDaemon(true);
        processStderrPump.setPriority(Thread.NORM_PRIORITY);
        processStderrPump.start();
    }

    /**
     * Returns at once only when the runner has started and every helper has finished. Otherwise it
     * waits for the notifyAll from the last helper, or returns early on an interrupt.
     */
    public synchronized void waitFor()
    {
        try
        {
            // Not yet started, or helper threads still running
            if ((!started) || (liveThreads != 0))
                wait();
        }
        catch (InterruptedException ignore)
        {
        }
    }

    /**
     * Same as waitFor but gives up after timeoutMs; returning does not show whether the helpers
     * finished, so check hasLiveThreads afterwards.
     */
    public synchronized void waitFor(long timeoutMs)
    {
        try
        {
            // Not yet started, or helper threads still running
            if ((!started) || (liveThreads != 0))
                wait(timeoutMs);
        }
        catch (InterruptedException ignore)
        {
        }
    }

    /**
     * Package-level accessors used by the helper threads; the helpers hold this object's monitor
     * when they read and write liveThreads through them.
     */
    static long getPollInterval()
    {
        return(pollIntervalMs);
    }
    
    static Process getProcess(ProcessRunner instance)
    {
        return (instance.process);
    }

    static int getExitCode(ProcessRunner instance)
    {
        return(instance.exitCode);
    }
    
    static void setExitCode(ProcessRunner instance, int code)
    {
        instance.exitCode=code;
    }
    
    static int getLiveThreads(ProcessRunner instance)
    {
        return(instance.liveThreads);
    }
    
    static void setLiveThreads(ProcessRunner instance, int live)
    {
        instance.liveThreads=live;
    }
    
    static InputStream getStdoutStream(ProcessRunner instance)
    {
        return(instance.stdoutStream);
    }
    
    static OutputStream getOutputSink(ProcessRunner instance)
    {
        return(instance.outputSink);
    }
    
    static InputStream getStderrStream(ProcessRunner instance)
    {
        return (instance.stderrStream);
    }
    
    static OutputStream getErrorSink(ProcessRunner instance)
    {
        return (instance.errorSink);
    }
    
    /**
     * Shifts each char of the input down by the char at the same position in a repeating key,
     * adding 127 to any result at or below zero; start uses it for its exception messages.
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
