/*
 * Runs one command on its own thread. execute stores the base arguments and starts the thread. run
 * then asks the subclass for extra arguments through buildArguments, optionally quotes them and
 * appends them to the base arguments. It optionally echoes the line to the owner's error stream,
 * then runs the process and waits for it, copying its output to the owner's streams. Listeners get
 * onStart first, onProgress when there are no base arguments or an IOException occurs, and
 * onFinish in every case. cancel may come from another thread and shares the flag and the process
 * with run under this object's lock.
 */
package com.vallaren.launch;

/**
 * Background thread that builds a command line from the base arguments and the extra arguments,
 * launches the process, and notifies {@link com.vallaren.launch.LaunchListener}s at each
 * lifecycle stage.
 */
abstract class CommandThread extends java.lang.Thread {

    private final com.vallaren.launch.ProcessLauncher owner;
    /**
     * Set to true only by cancel. Once it is true, run starts no process.
     */
    private boolean running;
    private java.lang.String[] arguments;
    private com.vallaren.io.ProcessRunner process;
    private boolean quoteArgs;
    private boolean printCommand;

    /**
     * Requests cancellation of this task. If a process is currently running it is destroyed.
     */
    public synchronized void cancel() {
        if (process != null) {
            process.stop();
        }
        // Setting the flag covers a cancel that arrives before run has created the process.
        running = true;
    }

    /**
     * Call this at most once per instance, because Thread.start throws IllegalThreadStateException
     * on a second call.
     */
    public void execute(java.lang.String[] baseArgs) {
        arguments = baseArgs;
        setPriority(Thread.NORM_PRIORITY);
        start();
    }

    public abstract java.lang.String[] buildArguments() throws java.io.IOException;

    public CommandThread(com.vallaren.launch.ProcessLauncher owner, boolean quoteArgs, boolean printCommand) {
        this.owner = owner;
        running = false;
        this.quoteArgs = quoteArgs;
        this.printCommand = printCommand;
    }

    public void run() {
        try {
            for (int i = 0; i < ProcessLauncher.getTasks(owner).length; i++) {
                ProcessLauncher.getTasks(owner)[i].onStart();
            }
            // Empty base arguments mean no command is configured. Listeners get onProgress, and
            // the finally block still sends onFinish.
            if (arguments.length == 0) {
                for (int i = 0; i < ProcessLauncher.getTasks(owner).length; i++) {
                    ProcessLauncher.getTasks(owner)[i].onProgress();
                }
                return;
            }
            java.lang.String[] extra;
            try {
                extra = buildArguments();
            } catch (java.io.IOException ioEx) {
                for (int i = 0; i < ProcessLauncher.getTasks(owner).length; i++) {
                    ProcessLauncher.getTasks(owner)[i].onProgress();
                }
                return;
            }
            // With no extra arguments nothing runs, and unlike the other early exits no onProgress
            // is sent.
            if (extra.length == 0) {
                return;
            }
            if (quoteArgs) {
                for (int i = 0; i < extra.length; i++) {
                    // Wraps each argument in literal double quotes, so foo becomes "foo".
                    extra[i] = new java.lang.StringBuffer("\"").append(extra[i]).append("\"").toString();
                }
            }
            // Base arguments come first and extras follow. For example, 2 base and 3 extra
            // arguments give 5 entries, with the extras at indexes 2 to 4.
            java.lang.String[] fullArgs = new java.lang.String[arguments.length + extra.length];
            java.lang.System.arraycopy(arguments, 0, fullArgs, 0, arguments.length);
            java.lang.System.arraycopy(extra, 0, fullArgs, arguments.length, extra.length);
            if (printCommand) {
                java.io.PrintStream ps = new java.io.PrintStream(ProcessLauncher.getStderr(owner));
                // Both parts are non-empty here, so there are at least two entries. Every entry
                // but the last is printed with a trailing space, and the last ends the line.
                for (int i = 0; i < fullArgs.length - 1; i++) {
                    ps.print(fullArgs[i]);
                    ps.print(' ');
                }
                ps.println(fullArgs[fullArgs.length - 1]);
            }
            try {
                boolean shouldRun;
                // The flag is read under the same lock cancel takes, so a cancel made before this
                // point stops the launch.
                synchronized (this) {
                    shouldRun = !running;
                }
                if (shouldRun) {
                    process = new com.vallaren.io.ProcessRunner(fullArgs);
                    // Output is copied only to the streams the owner has set.
                    if (ProcessLauncher.getStderr(owner) != null) {
                        process.setStderrCopy(ProcessLauncher.getStderr(owner));
                    }
                    if (ProcessLauncher.getStdout(owner) != null) {
                        process.setStdoutCopy(ProcessLauncher.getStdout(owner));
                    }
                    process.start();
                    process.waitFor();
                }
            } catch (java.io.IOException ioEx) {
                for (int i = 0; i < ProcessLauncher.getTasks(owner).length; i++) {
                    ProcessLauncher.getTasks(owner)[i].onProgress();
                }
                return;
            }
        } finally {
            // Runs after every return above, so each onStart is paired with exactly one onFinish.
            for (int i = 0; i < ProcessLauncher.getTasks(owner).length; i++) {
                ProcessLauncher.getTasks(owner)[i].onFinish();
            }
        }
    }
}
