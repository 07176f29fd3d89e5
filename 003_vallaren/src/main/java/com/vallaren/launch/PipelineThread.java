/*
 * Runs one process on its own thread. execute stores the leading arguments, the executable, the
 * extra arguments and the echo flag, then starts the thread. run builds the command line,
 * optionally echoes it to the owner's standard output, starts the process with its output copied
 * to the owner's streams, and passes the stream returned by start to every listener before waiting
 * for the process. Listeners get onOpen first, onReset when nothing can run or an IOException
 * occurs, and onClose in every case. cancel may come from another thread and shares the flag and
 * the process under this object's lock.
 */
package com.vallaren.launch;

/**
 * Background thread that runs leading arguments, an executable and extra arguments as one process
 * and hands the process input stream to the listeners.
 */
class PipelineThread extends java.lang.Thread {
    private final com.vallaren.launch.AppLauncher owner;
    /**
     * Set to true only by cancel. Once it is true, run starts no process.
     */
    private boolean cancelled;
    private java.lang.String executable;
    private java.lang.String[] extraArgs;
    private com.vallaren.io.ProcessRunner process;
    private java.lang.String[] leadingArgs;
    private boolean echoCommand;

    /**
     * Requests cancellation. Destroys the running process if active.
     */
    public synchronized void cancel() {
        if (process != null) {
            process.stop();
        }
        // Setting the flag covers a cancel that arrives before run has created the process.
        cancelled = true;
    }

    /**
     * extraArgs must not be null, because run copies it without a check. Call this at most once,
     * because Thread.start rejects a second call.
     */
    public void execute(java.lang.String[] leadingArgs, java.lang.String executable, java.lang.String[] extraArgs, boolean echoCommand) {
        this.leadingArgs = leadingArgs;
        this.extraArgs = extraArgs;
        this.executable = executable;
        this.echoCommand = echoCommand;
        setPriority(Thread.NORM_PRIORITY);
        start();
    }

    PipelineThread(com.vallaren.launch.AppLauncher owner) {
        this.owner = owner;
        cancelled = false;
    }

    public void run() {
        try {
            for (int i = 0; i < AppLauncher.getListeners(owner).length; i++) {
                AppLauncher.getListeners(owner)[i].onOpen();
            }
            // No leading arguments or no executable means nothing runs. Listeners get onReset
            // here, and onClose from the finally block.
            if (leadingArgs.length == 0 || executable == null) {
                for (int i = 0; i < AppLauncher.getListeners(owner).length; i++) {
                    AppLauncher.getListeners(owner)[i].onReset();
                }
                return;
            }
            // Leading arguments come first, then the executable, then the extras. For example, 2
            // leading and 3 extra arguments give 6 entries, with the executable at index 2.
            java.lang.String[] fullArgs = new java.lang.String[leadingArgs.length + extraArgs.length + 1];
            System.arraycopy(leadingArgs, 0, fullArgs, 0, leadingArgs.length);
            fullArgs[leadingArgs.length] = executable;
            System.arraycopy(extraArgs, 0, fullArgs, leadingArgs.length + 1, extraArgs.length);
            if (echoCommand) {
                java.io.PrintStream out = new java.io.PrintStream(AppLauncher.getStdout(owner));
                for (int i = 0; i < fullArgs.length - 1; i++) {
                    out.print(fullArgs[i]);
                    out.print(' ');
                }
                out.println(fullArgs[fullArgs.length - 1]);
            }
            try {
                boolean shouldRun;
                synchronized (this) {
                    // The flag is read under the same lock cancel takes, so a cancel made before
                    // this point stops the launch.
                    shouldRun = !cancelled;
                }
                if (shouldRun) {
                    process = new com.vallaren.io.ProcessRunner(fullArgs);
                    if (AppLauncher.getStdout(owner) != null) {
                        process.setStdoutCopy(AppLauncher.getStdout(owner));
                    }
                    if (AppLauncher.getStderr(owner) != null) {
                        process.setStderrCopy(AppLauncher.getStderr(owner));
                    }
                    // Listeners receive the stream returned by start before waitFor, so they can
                    // use it while the process is running.
                    java.io.OutputStream stdout = process.start();
                    for (int i = 0; i < AppLauncher.getListeners(owner).length; i++) {
                        AppLauncher.getListeners(owner)[i].onOutput(stdout);
                    }
                    process.waitFor();
                }
            } catch (java.io.IOException ioEx) {
                for (int i = 0; i < AppLauncher.getListeners(owner).length; i++) {
                    AppLauncher.getListeners(owner)[i].onReset();
                }
                return;
            }
        } finally {
            // Runs after every return above, so each onOpen is paired with exactly one onClose.
            for (int i = 0; i < AppLauncher.getListeners(owner).length; i++) {
                AppLauncher.getListeners(owner)[i].onClose();
            }
        }
    }
}
