/*
 * Runs an external command on its own thread for a ProcessSession owner. launch stores the base
 * arguments and starts the thread. run asks the subclass for extra arguments through
 * collectArguments, appends them, runs the combined command through ProcessRunner and waits for it
 * to exit. Listeners registered on the owner get onProgress first and onStart when the run is
 * abandoned. They get onEnd from the finally block on every path, and cancel and isRunning only
 * act once run has created the ProcessRunner.
 */
package com.vallaren.process;

import com.vallaren.cache.ProcessRunner;

import java.io.IOException;

abstract class BackgroundWorker extends Thread {
    private String[] arguments;
    private ProcessRunner process;
    private ProcessSession owner;

    /**
     * Has no effect until run has created the ProcessRunner.
     */
    public void cancel() {
        if (process != null) process.terminate();
    }

    /**
     * Call at most once per worker, because Thread.start throws IllegalThreadStateException when
     * called a second time.
     */
    public void launch(String[] arguments) {
        this.arguments = arguments;
        setPriority(Thread.NORM_PRIORITY);
        start();
    }

    /**
     * The result is appended after the launch arguments. An empty array ends run without starting
     * a process, and an IOException is handled like empty launch arguments, notifying onStart.
     */
    public abstract String[] collectArguments() throws IOException;

    /**
     * False before run has created the ProcessRunner; afterwards true only while it reports live
     * threads.
     */
    public boolean isRunning() {
        if (process != null && process.hasLiveThreads()) return true;
        return false;
    }

    BackgroundWorker(ProcessSession owner) {
        this.owner = owner;
        this.owner = owner;
    }

    public void run() {
        try {
            if (ProcessSession.isDebug()) {
                ProcessSession.getConsole(owner).out.println(decode(""));
                ProcessSession.getConsole(owner).show();
            }
            for (int index = 0; index < ProcessSession.getListeners(owner).length; index++) ProcessSession.getListeners(owner)[index].onProgress();
            // With no base arguments no command is built: listeners get onStart here and then
            // onEnd through the finally block.
            if (arguments.length == 0) {
                if (ProcessSession.isDebug()) ProcessSession.getConsole(owner).out.println(decode(""));
                for (int index = 0; index < ProcessSession.getListeners(owner).length; index++) ProcessSession.getListeners(owner)[index].onStart();
                return;
            }
            String[] extra;
            try {
                extra = collectArguments();
                if (extra.length == 0) {
                    // This return skips onStart, so listeners see only onEnd from the finally
                    // block.
                    return;
                }
            } catch (IOException cause) {
                if (ProcessSession.isDebug()) ProcessSession.getConsole(owner).out.println(decode(""));
                for (int i = 0; i < ProcessSession.getListeners(owner).length; i++) ProcessSession.getListeners(owner)[i].onStart();
                return;
            }
            // Base arguments come first, then the collected ones, e.g. launch arguments {a, b} and
            // extra {c} give {a, b, c}.
            String[] combined = new String[arguments.length + extra.length];
            System.arraycopy(arguments, 0, combined, 0, arguments.length);
            System.arraycopy(extra, 0, combined, arguments.length, extra.length);

            // When quiet mode is on, each element of the command is printed to standard output on
            // its own line.
            if (ProcessSession.isQuiet()) {
                for (int i = 0; i < combined.length; i++) System.out.println(combined[i]);
            }

            process = new ProcessRunner(combined);
            // Each sink is attached only when the owner supplies one; otherwise ProcessRunner
            // keeps its own default.
            if (ProcessSession.getStderr(owner) != null) process.setErrorSink(ProcessSession.getStderr(owner));
            if (ProcessSession.getStdin(owner) != null) process.setOutputSink(ProcessSession.getStdin(owner));
            try {
                process.start();
                // waitFor blocks this worker thread until the process ends, so onEnd fires only
                // after completion.
                process.waitFor();
            } catch (IOException cause) {
                if (ProcessSession.isDebug()) ProcessSession.getConsole(owner).out.println(decode(""));
                for (int i = 0; i < ProcessSession.getListeners(owner).length; i++) ProcessSession.getListeners(owner)[i].onStart();
                return;
            }
        } finally {
            if (ProcessSession.isDebug()) ProcessSession.getConsole(owner).out.println(decode(""));
            for (int i = 0; i < ProcessSession.getListeners(owner).length; i++) {
                ProcessSession.getListeners(owner)[i].onEnd();
            }
        }
    }

    // Shifts each character back by the matching key character, wrapping below 1 by adding 127.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int value = chars[i] - key[keyIndex];
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
