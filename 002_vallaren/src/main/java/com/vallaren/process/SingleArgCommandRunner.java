/*
 * Runs an external command for a ProgramRunner owner on its own thread. launch stores the argument
 * array and one extra argument, then starts the thread. run appends the extra argument, runs the
 * command through ProcessRunner and waits for it to end. Owner listeners are called stop first,
 * start when the argument array is empty or the process fails to start, and finish from the
 * finally block on every path.
 */
package com.vallaren.process;

import com.vallaren.cache.ProcessRunner;

import java.io.IOException;

class SingleArgCommandRunner extends Thread {
    private String[] arguments;
    private ProcessRunner process;
    private ProgramRunner owner;
    private String extraArg;

    /**
     * Has no effect until run has created the ProcessRunner.
     */
    public void cancel() {
        if (this.process != null) this.process.terminate();
    }

    public void launch(String[] arguments, String extraArg) {
        this.arguments = arguments;
        this.extraArg = extraArg;
        setPriority(Thread.NORM_PRIORITY);
        start();
    }

    public boolean isRunning() {
        if (this.process != null && this.process.hasLiveThreads()) return true;
        return false;
    }

    SingleArgCommandRunner(ProgramRunner owner) {
        this.owner = owner;
        this.owner = owner;
    }

    public void run() {
        try {
            for (int j = 0; j < ProgramRunner.getListeners(owner).length; j++) ProgramRunner.getListeners(owner)[j].stop();
            // An empty argument array means nothing runs, even when extraArg is set.
            if (arguments.length == 0) {
                for (int j = 0; j < ProgramRunner.getListeners(owner).length; j++) ProgramRunner.getListeners(owner)[j].start();
                return;
            }

            // The extra argument always goes last, e.g. {cmd, -v} with "file" becomes {cmd, -v,
            // file}; a null extraArg is stored as a null element.
            String[] commandLine = new String[arguments.length + 1];
            System.arraycopy(arguments, 0, commandLine, 0, arguments.length);
            commandLine[commandLine.length - 1] = extraArg;

            if (ProgramRunner.isVerbose()) {
                for (int j = 0; j < commandLine.length; j++) System.out.println(commandLine[j]);
            }

            this.process = new ProcessRunner(commandLine);
            if (ProgramRunner.getStderr(owner) != null) this.process.setErrorSink(ProgramRunner.getStderr(owner));
            if (ProgramRunner.getStdin(owner) != null) this.process.setOutputSink(ProgramRunner.getStdin(owner));
            try {
                this.process.start();
                // Blocks until the process exits, so finish is sent only after completion.
                this.process.waitFor();
            } catch (IOException iOException) {
                for (int j = 0; j < ProgramRunner.getListeners(owner).length; j++) ProgramRunner.getListeners(owner)[j].start();
                return;
            }
        } finally {
            for (int j = 0; j < ProgramRunner.getListeners(owner).length; j++) ProgramRunner.getListeners(owner)[j].finish();
        }
    }
}
