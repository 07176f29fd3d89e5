/*
 * Runs one process on its own thread. execute stores the base arguments, the last argument and the
 * echo flag, then starts the thread. run appends the last argument to the base arguments,
 * optionally echoes the line to the owner's standard output, and runs the process with its output
 * copied to the owner's streams, waiting for it to end. Listeners get begin first, step when there
 * are no base arguments or an IOException occurs, and end in every case. cancel may come from
 * another thread and shares the flag and the process under this object's lock.
 */
package com.vallaren.launch;

/**
 * Background thread that runs the base arguments followed by one last argument as a process.
 */
class SingleRunnerThread extends java.lang.Thread {
    private final com.vallaren.launch.VersionLauncher owner;
    /**
     * Set to true only by cancel. Once it is true, run starts no process.
     */
    private boolean cancelled;
    private java.lang.String lastArg;
    private com.vallaren.io.ProcessRunner process;
    private boolean echoCommand;
    private java.lang.String[] arguments;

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
     * Call this at most once, because Thread.start rejects a second call on the same thread.
     */
    public void execute(java.lang.String[] baseArgs, java.lang.String lastArg, boolean echoCommand) {
        arguments = baseArgs;
        this.lastArg = lastArg;
        this.echoCommand = echoCommand;
        setPriority(Thread.NORM_PRIORITY);
        start();
    }

    SingleRunnerThread(com.vallaren.launch.VersionLauncher owner) {
        this.owner = owner;
        cancelled = false;
    }

    public void run() {
        try {
            for (int i = 0; i < VersionLauncher.getListeners(owner).length; i++) {
                VersionLauncher.getListeners(owner)[i].begin();
            }
            // Empty base arguments mean nothing is run. Listeners get step here, and end from the
            // finally block.
            if (arguments.length == 0) {
                for (int i = 0; i < VersionLauncher.getListeners(owner).length; i++) {
                    VersionLauncher.getListeners(owner)[i].step();
                }
                return;
            }
            // For example, 3 base arguments give 4 entries, with lastArg at index 3.
            java.lang.String[] fullArgs = new java.lang.String[arguments.length + 1];
            System.arraycopy(arguments, 0, fullArgs, 0, arguments.length);
            fullArgs[fullArgs.length - 1] = lastArg;
            if (echoCommand) {
                java.io.PrintStream out = new java.io.PrintStream(VersionLauncher.getStdout(owner));
                for (int i = 0; i < fullArgs.length - 1; i++) {
                    out.print(fullArgs[i]);
                    out.print(' ');
                }
                out.println(fullArgs[fullArgs.length - 1]);
            }
            try {
                boolean shouldRun;
                // The flag is read under the same lock cancel takes, so a cancel made before this
                // point stops the launch.
                synchronized (this) {
                    shouldRun = !cancelled;
                }
                if (shouldRun) {
                    process = new com.vallaren.io.ProcessRunner(fullArgs);
                    if (VersionLauncher.getStdout(owner) != null) {
                        process.setStdoutCopy(VersionLauncher.getStdout(owner));
                    }
                    if (VersionLauncher.getStderr(owner) != null) {
                        process.setStderrCopy(VersionLauncher.getStderr(owner));
                    }
                    process.start();
                    process.waitFor();
                }
            } catch (java.io.IOException ioEx) {
                for (int i = 0; i < VersionLauncher.getListeners(owner).length; i++) {
                    VersionLauncher.getListeners(owner)[i].step();
                }
                return;
            }
        } finally {
            // Runs after every return above, so each begin is paired with exactly one end.
            for (int i = 0; i < VersionLauncher.getListeners(owner).length; i++) {
                VersionLauncher.getListeners(owner)[i].end();
            }
        }
    }
}
