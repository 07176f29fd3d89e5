package com.vallaren.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
* <p> Executes an external process and performs simple wrapper tasks. The two main uses (for this
* class) of executing an external process are to gather output from it and to provide it with input.
* When a ProcessRunner for a given command is created, a client may retrieve an OutputStream which
* it may use to send data to the process when the process is started. When the process is
* subsequently started (with startProcess()) two threads are started to consume the data from the
* process and output it to the OutputStreams which may be set by the client. The client doesn't
* have to set output streams. If it doesn't, the data is read and conveniently thrown away.</p>
*/
public class ProcessRunner
{
    private static final boolean debug = false;

    private static final long pollIntervalMillis = 200;

    private String[] command;
    private Process process;
    private OutputStream stdin;
    private InputStream stdout, stderr;
    private OutputStream stdoutSink, stderrSink;
    private int liveThreads;
    private boolean started;
    private int activeThreads;
    private Object lock;
    private boolean closed = false;

    static Process getProcess(ProcessRunner runner)
    {
        return runner.process;
    }

    static int activeThreadsOf(ProcessRunner runner)
    {
        return runner.activeThreads;
    }

    static OutputStream getStderrSink(ProcessRunner runner)
    {
        return runner.stderrSink;
    }

    static void setActiveThreads(ProcessRunner runner, int value)
    {
        runner.activeThreads = value;
    }

    static int getLiveThreads(ProcessRunner runner)
    {
        return runner.liveThreads;
    }

    static void setLiveThreads(ProcessRunner runner, int value)
    {
        runner.liveThreads = value;
    }

    static InputStream getStdout(ProcessRunner runner)
    {
        return runner.stdout;
    }

    static Object getLock(ProcessRunner runner)
    {
        return runner.lock;
    }

    static boolean isClosed(ProcessRunner runner)
    {
        return runner.closed;
    }

    static OutputStream getStdoutSink(ProcessRunner runner)
    {
        return runner.stdoutSink;
    }

    static InputStream getStderr(ProcessRunner runner)
    {
        return runner.stderr;
    }

    protected void finalize()
    {
        if (!started) return;
        if (liveThreads <= 0) return;

        if (process != null)
            process.destroy();
    }

    /**
    * Returns the exit value of the process once it has been detected to have ended, otherwise zero.
    */
    public synchronized int getActiveThreads()
    {
        return activeThreads;
    }

    /**
    * Returns the OutputStream that may be used to send data to the process. The stream should be
    * closed when finished with and can only be obtained after the process is started.
    */
    public OutputStream getStdin()
    {
        if (!started) return null;

        return process.getOutputStream();
    }

    public synchronized boolean isRunning()
    {
        return liveThreads > 0;
    }

    /**
    * Destroys this process.
    */
    public synchronized void destroy()
    {
        if (!started) return;
        if (liveThreads <= 0) return;

        if (process != null)
            process.destroy();
        liveThreads = 0;

        try { stdin.close(); }
        catch (IOException _ignore)
        { }

        synchronized (lock)
        {
            closed = true;
        }

        notifyAll();
    }

    public ProcessRunner(String[] command)
    {
        synchronized (this)
        {
            this.command = command;
            activeThreads = 0;
            started = false;
            liveThreads = 0;

            stdoutSink = stderrSink = null;
            process = null;

            lock = new Object();
        }
    }

    /**
    * Sets the OutputStream to use to capture the output from standard error. When the process is
    * started, if this stream is set, it will be used to pipe the output from the process. If it
    * isn't set then the data will be read and discarded.
    */
    public synchronized void setStderrSink(OutputStream stream)
    {
        stderrSink = stream;
    }

    /**
    * Sets the OutputStream to use to capture the output from standard out. When the process is
    * started, if this stream is set, it will be used to pipe the output from the process. If it
    * isn't set then the data will be read and discarded.
    */
    public synchronized void setStdoutSink(OutputStream stream)
    {
        stdoutSink = stream;
    }

    /**
    * Starts the external process and threads to output from it.
    * @return the OutputStream for the process's stdin
    * @exception IOException thrown if the process has already been started, or if there's an error
    *            in starting it
    */
    public synchronized OutputStream startProcess() throws IOException
    {
        if (started) throw new IOException(decrypt(""));

        started = true;

        try
        {
            process = Runtime.getRuntime().exec(command);

            stdout = process.getInputStream();
            stderr = process.getErrorStream();
            stdin = process.getOutputStream();
            liveThreads = 3;
        }
        catch (IOException e)
        {
            throw new IOException(decrypt(""));
        }

        Thread parent = new ProcessExitWaiter(this);
        Thread stdOut = new StdoutPumpThread(this);
        Thread stdErr = new StderrPumpThread(this);

        parent.setDaemon(true);
        parent.setPriority(Thread.NORM_PRIORITY);
        parent.start();

        stdOut.setDaemon(true);
        stdOut.setPriority(Thread.NORM_PRIORITY);
        stdOut.start();

        stdErr.setDaemon(true);
        stdErr.setPriority(Thread.NORM_PRIORITY);
        stdErr.start();

        return stdin;
    }

    /**
    * Waits until the process is finished - that is, all of its threads have finished.
    */
    public synchronized void awaitFinished()
    {
        try
        {
            if ((!started) || (liveThreads != 0)) wait();
        }
        catch (InterruptedException e)
        { }
    }

    public synchronized void awaitFinished(long timeout)
    {
        try
        {
            if ((!started) || (liveThreads != 0)) wait(timeout);
        }
        catch (InterruptedException e)
        { }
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
