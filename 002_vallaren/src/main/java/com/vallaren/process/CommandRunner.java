/*
 * Runs one external command for a JavaClassRunner owner on a dedicated thread. launch records
 * leading arguments, one middle argument and trailing arguments, then starts the thread. run
 * builds leading, middle and trailing arguments into one command line, runs it through
 * ProcessRunner and waits. Owner listeners get onUpdate first, onBegin when the command is skipped
 * or fails to start, and onComplete from the finally block on every path.
 */
package com.vallaren.process;

import com.vallaren.cache.ProcessRunner;

import java.io.IOException;

class CommandRunner extends Thread {
    private String middleArg;
    private ProcessRunner process;
    private JavaClassRunner owner;
    private String[] trailingArgs;
    private String[] leadingArgs;

    /**
     * Does nothing until run has created the ProcessRunner.
     */
    public void cancel() {
        if (this.process != null) this.process.terminate();
    }

    /**
     * Thread.start allows a single call, so each runner can be launched only once.
     */
    public void launch(String[] leadingArgs, String middleArg, String[] trailingArgs) {
        this.leadingArgs = leadingArgs;
        this.trailingArgs = trailingArgs;
        this.middleArg = middleArg;
        setPriority(Thread.NORM_PRIORITY);
        start();
    }

    public boolean isRunning() {
        if (this.process != null && this.process.hasLiveThreads()) return true;
        return false;
    }

    CommandRunner(JavaClassRunner owner) {
        this.owner = owner;
        this.owner = owner;
    }

    public void run() {
        try {
            for (int j = 0; j < JavaClassRunner.getListeners(owner).length; j++) JavaClassRunner.getListeners(owner)[j].onUpdate();
            // Empty leading arguments or a null middle argument skip the command. trailingArgs may
            // be empty but must not be null, since its length is read below.
            if (leadingArgs.length == 0 || middleArg == null) {
                for (int j = 0; j < JavaClassRunner.getListeners(owner).length; j++) JavaClassRunner.getListeners(owner)[j].onBegin();
                return;
            }

            // Example: leading {x, y}, middle m and trailing {z} give {x, y, m, z}, of length 2 +
            // 1 + 1.
            String[] commandLine = new String[leadingArgs.length + trailingArgs.length + 1];
            System.arraycopy(leadingArgs, 0, commandLine, 0, leadingArgs.length);
            commandLine[leadingArgs.length] = middleArg;
            System.arraycopy(trailingArgs, 0, commandLine, (leadingArgs.length + 1), trailingArgs.length);
            // In verbose mode each element of the command line is printed on its own line.
            if (JavaClassRunner.isVerbose()) {
                for (int j = 0; j < commandLine.length; j++) System.out.println(commandLine[j]);
            }

            this.process = new ProcessRunner(commandLine);
            if (JavaClassRunner.getStderr(owner) != null) this.process.setErrorSink(JavaClassRunner.getStderr(owner));
            if (JavaClassRunner.getStdin(owner) != null) this.process.setOutputSink(JavaClassRunner.getStdin(owner));
            try {
                this.process.start();
                // Blocks this thread until the process exits, so onComplete follows the command's
                // end.
                this.process.waitFor();
            } catch (IOException iOException) {
                for (int j = 0; j < JavaClassRunner.getListeners(owner).length; j++) JavaClassRunner.getListeners(owner)[j].onBegin();
                return;
            }
        } finally {
            // Runs after every return and exception, so onComplete always closes the sequence
            // started by onUpdate.
            for (int j = 0; j < JavaClassRunner.getListeners(owner).length; j++) JavaClassRunner.getListeners(owner)[j].onComplete();
        }
    }
}
