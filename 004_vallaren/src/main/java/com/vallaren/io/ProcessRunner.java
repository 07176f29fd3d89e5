package com.vallaren.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class useful to create sub-processes. The class
 * handles copying the input and output streams for you.
 */
public class ProcessRunner {
    /**
     * Indicates whether or not debug information should be printed
     * while this class is running. The default is <code>false</code>.
     */
    private final static boolean DEBUG = false;

    /**
     * How long to sleep while waiting for a process to finish. The
     * value is in milliseconds.
     */
    private static final long SLEEP_MS = 200;

    /**
     * Stores information about the command line to be executed.
     */
    private String[]    command;

    /**
     * Stores information about the environment in which the command
     * is to be called. This member may be null to indicate that
     * the process inherits it's environment from the calling process.
     */
    private String[]    environment;

    /**
     * Stores whether or not the process runner has entered the
     * <code>start()</code> method yet. Once this flag is set to
     * <code>true</code>, any subsequent call of <code>start()</code>
     * will result in an <code>IOException</code>.
     */
    private boolean     started;

    /**
     * Stores whether or not the process has been stopped through
     * <code>stop()</code>. The stream pumps stop copying once it is set.
     */
    private boolean     stopped = false;

    /**
     * A generic lock used to synchronize the stop status.
     */
    private Object      lock;

    /**
     * Stores the number of active threads. This is used by the
     * <code>isRunning()</code> method to determine if the process
     * is running or not.
     */
    private int         activeThreads;

    /**
     * Stores the instance of the process which has been created,
     * or null if it has not yet been created. An instance of this
     * class can only create one process.
     */
    private Process     process;

    /**
     * Stores the resulting exit value if any. This value is only set
     * if the process completes fully, which can be checked through the
     * <code>activeThreads</code> variable.
     */
    private int         exitValue;

    /**
     * A "pipe" of the stdout stream. We read from this "pipe" to
     * read the output the process generates for stdout in a non-
     * blocking manner. See the StdoutPump thread for more information.
     */
    private InputStream stdout;

    /**
     * A "pipe" of the stderr stream. We read from this "pipe" to
     * read the output the process generates for stderr in a non-
     * blocking manner. See the StderrPump thread for more information.
     */
    private InputStream stderr;

    /**
     * The copy of the stdout stream. If this stream is set to non-
     * <code>null</code>, the StdoutPump will copy the output generated
     * by the called process to this stream.
     */
    private OutputStream stdoutCopy;

    /**
     * The copy of the stderr stream. If this stream is set to non-
     * <code>null</code>, the StderrPump will copy the output generated
     * by the called process to this stream.
     */
    private OutputStream stderrCopy;

    /**
     * Stores the stdin stream.
     */
    private OutputStream stdin;

    // Accessors used by the exit waiter and the stream pump threads.

    static Process getProcess(ProcessRunner pr)
    {
    	return pr.process;
    }

    static int getExitValue(ProcessRunner pr)
    {
    	return pr.exitValue;
    }

    static OutputStream getStderrCopy(ProcessRunner pr)
    {
    	return pr.stderrCopy;
    }

    static void setExitValue(ProcessRunner pr, int exitValue)
    {
    	pr.exitValue = exitValue;
    }

    static int getActiveThreads(ProcessRunner pr)
    {
    	return pr.activeThreads;
    }

    static void setActiveThreads(ProcessRunner pr, int activeThreads)
    {
    	pr.activeThreads = activeThreads;
    }

    static InputStream getStdout(ProcessRunner pr)
    {
    	return pr.stdout;
    }

    static Object getLock(ProcessRunner pr)
    {
    	return pr.lock;
    }

    static boolean isStopped(ProcessRunner pr)
    {
    	return pr.stopped;
    }

    static OutputStream getStdoutCopy(ProcessRunner pr)
    {
    	return pr.stdoutCopy;
    }

    static InputStream getStderr(ProcessRunner pr)
    {
    	return pr.stderr;
    }

    /**
     * Destroys the process if it is still running when this instance
     * is finalized.
     */
    protected void finalize()
    {
    	if(!started)
    	{
    	    return;
    	}
    	if(activeThreads <= 0)
    	{
    	    return;
    	}
    	if(process != null)
    	{
    	    process.destroy();
    	}
    }

    /**
     * Returns the exit value of this process.
     */
    public synchronized int exitValue()
    {
    	return exitValue;
    }

    /**
     * Returns the stdin stream of the process, or <code>null</code>
     * if the process has not been started yet.
     */
    public OutputStream getStdin()
    {
    	if(!started)
    	{
    		return null;
		}
    	return process.getOutputStream();
    }

    /**
     * Returns whether or not the process being run is running, or even
     * if it has already been started. Therefore the method will
     * always return <code>false</code> before <code>start()</code> is
     * invoked, but maybe return true afterwards:
     * <pre>
     * ProcessRunner pr = new ProcessRunner(saCommand, saEnvironment);
     * if(pr.isRunning())
     * {
     *     // etc ...;
     * }
     * else
     * {
     *     pr.start();
     *     while(pr.isRunning())
     *     {
     *         // etc ...
     *     }
     * }
     * </pre>
     * @return <code>true</code> if the process is runnning, false otherwise
     */
    public synchronized boolean isRunning()
    {
    	return (activeThreads > 0);
    }

    /**
     * Destroys the process being run, closes its stdin stream and
     * wakes up all threads waiting in <code>waitFor()</code>.
     */
    public synchronized void stop()
    {
    	if(!started)
    	{
			return;
		}
		if(activeThreads <= 0)
		{
		    return;
		}
		if(process != null)
		{
			process.destroy();
		}
		activeThreads = 0;
		try
		{
			stdin.close();
		}
		catch(IOException ioe)
		{
		}
		synchronized(lock)
		{
			stopped = true;
		}
		notifyAll();
    }

    /**
     * Constructs a ProcessRunner which when started executes the
     * command and inherits all environment settings from
     * the calling environment.
     *
     * @param saCommand the command to call
     */
    public ProcessRunner(String[] saCommand)
    {
    	synchronized(this)
    	{
			command = saCommand;
			exitValue = 0;
			started = false;
			activeThreads = 0;
			stdoutCopy = null;
			stderrCopy = null;
			process = null;
			environment = null;
    		lock = new Object();
    	}
    }

    /**
     * Constructs a ProcessRunner which when started executes the
     * command using the specified user environment.
     *
     * @param saCommand the command to call
     * @param saEnvironment the environment to call it with
     */
    public ProcessRunner(String[] saCommand, String[] saEnvironment)
    {
    	this(saCommand);
    	synchronized(this)
    	{
    		environment = saEnvironment;
		}
    }

    /**
     * Sets the stream to which the stderr stream of the process should
     * be copied. The default is to do nothing with the stream.
     *
     * @param osCopy an OutputStream
     */
    public synchronized void setStderrCopy(OutputStream osCopy)
    {
    	stderrCopy = osCopy;
    }

    /**
     * Sets the stream to which the stdout stream of the process should
     * be copied. The default is to do nothing with the stream.
     *
     * @param osCopy an OutputStream
     */
    public synchronized void setStdoutCopy(OutputStream osCopy)
    {
    	stdoutCopy = osCopy;
    }

    /**
     * Starts the process.
     *
     * @see #stop
     */
    public synchronized OutputStream start() throws IOException
    {
    	if(started)
		{
			throw new IOException(decipher(""));
		}
		started = true;
		try
		{
			if(environment != null)
			{
	    		process = Runtime.getRuntime().exec(command, environment);
			}
			else
			{
				process = Runtime.getRuntime().exec(command);
			}
			stdout = process.getInputStream();
			stderr = process.getErrorStream();
			stdin = process.getOutputStream();
			activeThreads = 3;
	    }
	    catch(IOException ioe)
	    {
			throw new IOException(decipher(""));
	    }
		Thread tExitWaiter = new ExitWaiter(this);
		Thread tStdoutPump = new StdoutPump(this);
		Thread tStderrPump = new StderrPump(this);
		tExitWaiter.setDaemon(true);
		tExitWaiter.setPriority(Thread.NORM_PRIORITY);
		tExitWaiter.start();
		tStdoutPump.setDaemon(true);
		tStdoutPump.setPriority(Thread.NORM_PRIORITY);
		tStdoutPump.start();
		tStderrPump.setDaemon(true);
		tStderrPump.setPriority(Thread.NORM_PRIORITY);
		tStderrPump.start();
		return stdin;
	}

    /**
     * Waits until the process and the threads serving its streams
     * have finished.
     *
     * @see #start
     */
    public synchronized void waitFor()
    {
    	try
    	{
	    	if((!started) || (activeThreads != 0))
	    	{
				wait();
			}
	    }
	    catch(InterruptedException ie)
	    {
		}
    }

    /**
     * Waits for the process to finish running until a specified
     * period of time has elapsed. The period of time is measured
     * in milliseconds.
     *
     * @param nMillis the wait time in millis
     */
    public synchronized void waitFor(long nMillis)
    {
    	try
    	{
	    	if((!started) || (activeThreads != 0))
	    	{
				wait(nMillis);
			}
	    }
	    catch(InterruptedException ie)
	    {
		}
    }

    /**
     * Deciphers a string which was previously ciphered.
     *
     * @param sString a string to be deciphered
     * @return a deciphered string
     */
    private static String decipher(String sString)
    {
		char[]      achBuffer = sString.toCharArray();
		char[]      achIdio   = "".toCharArray();
		int         nBuffer   = achBuffer.length;
		int         nIdio     = achIdio.length;
		for(int n = 0; n < nBuffer; ++n)
		{
			int idio = n % nIdio;
			int nXor = achBuffer[n] - achIdio[idio];
			if(nXor <= 0)
			    nXor += 127;
			achBuffer[n] = (char)nXor;
		}
		return new String(achBuffer);
    }

    /* The names 003's launchers call (same members as above). */
}
