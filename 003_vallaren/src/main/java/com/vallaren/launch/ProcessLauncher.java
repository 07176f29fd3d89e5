/*
 * Holds the settings, the output streams and the listeners for command launches, and keeps at most
 * one running CommandThread. Each start method first stops the current thread. It then creates a
 * thread subclass that supplies the extra arguments, builds the base arguments from the settings
 * with buildCommand, and calls execute. The threads read the factory, the listeners and the
 * streams back through the static accessors.
 */
package com.vallaren.launch;

import com.vallaren.license.MainController;
import com.vallaren.ui.SwingWindow;

import java.io.File;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Builds command lines from the settings and runs them on a background thread, either with a
 * single argument, for a filtered set of matches or for a batch of entries.
 */
public class ProcessLauncher {

    private java.io.OutputStream stdout;

    private com.vallaren.grid.model.EditorDefaults projectInfo;

    private OutputStream stderr;

    private LaunchListener[] tasks;

    private com.vallaren.launch.CommandFactory commandFactory;

    /**
     * The only thread started by this launcher that stopCurrent can still cancel. It is null when
     * none has been started or the last one was stopped.
     */
    private CommandThread currentTask;

    private SwingWindow prefs;

    private MainController settings;

    private static final boolean debug = false;

    /**
     * Returns the settings marker flag. That flag decides whether arguments and target lists get
     * wrapped.
     */
    private boolean isQuoting() {
        if (settings.isMarkerPresent()) {
            return true;
        }
        return false;
    }

    private boolean isLogEnabled() {
        // The stored value must be a non-null Boolean. Unboxing null throws NullPointerException,
        // and any other type fails the cast.
        return ((java.lang.Boolean) settings.getSettingsStore().getValue(decodeString(""))).booleanValue();
    }

    /**
     * Stops any command currently being executed.
     */
    public void stopCurrent() {
        // The reference is dropped after cancel, so a second call does nothing.
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    /**
     * Builds the base command arguments from the current settings.
     */
    private java.lang.String[] buildCommand() {
        Vector args = new Vector();
        java.lang.String sep = File.pathSeparator;
        // Reads the settings row at the index returned by getRowCount.
        com.vallaren.grid.model.Settings row = projectInfo.getSettings().getRow(projectInfo.getRowCount());
        // An empty mode yields no base arguments. The thread then reports onProgress and runs
        // nothing.
        if ("".equals(row.mode)) {
            return new java.lang.String[] {};
        }
        args.addElement(row.mode);
        if (!"".equals(row.locale)) {
            args.addElement(row.locale);
        }
        // row.maxSize chooses between three layouts (0, 1 and 2). The numeric options below are
        // added only for 0 and 1, and the tag entries only for 0 and 2.
        if (row.maxSize == 2) {
            args.addElement("");
        }
        if (!row.verbose) {
            args.addElement(decodeString(""));
        }
        if (row.enabled) {
            args.addElement(decodeString(""));
        }
        try {
            // Clamped to the range 1 to 1024. For example, "0" becomes 1 and "2000" becomes 1024.
            // A non-numeric value skips the option entirely through the catch below.
            int version = java.lang.Integer.parseInt(row.version);
            if (version < 1) {
                version = 1;
            }
            if (version > 1024) {
                version = 1024;
            }
            if (row.maxSize == 0) {
                args.addElement(new java.lang.StringBuffer(decodeString("")).append(version).append("").toString());
            } else if (row.maxSize == 1) {
                args.addElement(new java.lang.StringBuffer(decodeString("")).append(version).append("").toString());
            }
        } catch (java.lang.NumberFormatException nfe) {
        }
        try {
            // Uses the same clamping as above, applied to row.path. For example, "-5" becomes 1,
            // and an empty or non-numeric string adds nothing.
            int offset = java.lang.Integer.parseInt(row.path);
            if (offset < 1) {
                offset = 1;
            }
            if (offset > 1024) {
                offset = 1024;
            }
            if (row.maxSize == 0) {
                args.addElement(new java.lang.StringBuffer(decodeString("")).append(offset).append("").toString());
            } else if (row.maxSize == 1) {
                args.addElement(new java.lang.StringBuffer(decodeString("")).append(offset).append("").toString());
            }
        } catch (java.lang.NumberFormatException nfe) {
        }
        java.lang.String targets = "";
        // Each part is followed by File.pathSeparator. For example, on a system using ':', tags a
        // and b plus one stored directory c give "a:b:c:" before the trim below.
        if (row.maxSize == 2 || row.maxSize == 0) {
            for (int i = 0; i < row.tags.length; i++) {
                targets += normalizePath(row.tags[i]) + sep;
            }
        }
        java.lang.Object[] dirs = (java.lang.Object[]) projectInfo.getValue(decodeString(""));
        for (int i = 0; i < dirs.length; i++) {
            targets += normalizePath((java.lang.String) dirs[i]) + sep;
        }
        java.lang.Object[] include = (java.lang.Object[]) projectInfo.getValue(decodeString(""));
        for (int i = 0; i < include.length; i++) {
            targets += normalizePath((java.lang.String) include[i]) + sep;
        }
        // File.pathSeparator is a single character, so removing one character drops exactly the
        // trailing separator.
        if (targets.endsWith(sep)) {
            targets = targets.substring(0, targets.length() - 1);
        }
        if (isQuoting()) {
            targets = new java.lang.StringBuffer("").append(targets).append("").toString();
        }
        // The targets string is always added, even when it is empty.
        args.addElement(decodeString(""));
        args.addElement(targets);
        // An empty launch target adds nothing, so the command ends with the targets.
        java.lang.String launchTarget = normalizePath((java.lang.String) projectInfo.getValue(decodeString("")));
        if (!launchTarget.equals("")) {
            if (isQuoting()) {
                launchTarget = new java.lang.StringBuffer("").append(launchTarget).append("").toString();
            }
            args.addElement("");
            args.addElement(launchTarget);
        }
        java.lang.String[] result = new java.lang.String[args.size()];
        args.copyInto(result);
        return result;
    }

    /**
     * Adds a listener for launch events.
     */
    public void addTask(LaunchListener task) {
        // Builds a new array instead of changing the old one, so an array a thread has already
        // read stays unchanged.
        LaunchListener[] updated = new LaunchListener[tasks.length + 1];
        System.arraycopy(tasks, 0, updated, 0, tasks.length);
        updated[updated.length - 1] = task;
        tasks = updated;
    }

    public ProcessLauncher(MainController settings) {
        this.settings = settings;
        commandFactory = new CommandFactory(settings.getPluginRegistry());
        projectInfo = settings.getSettingsStore();
        currentTask = null;
        stderr = null;
        stdout = null;
        // Starts empty, not null, so threads can loop over the listeners before any has been
        // added.
        tasks = new LaunchListener[] {};
    }

    /**
     * Sets the output stream for command standard output.
     */
    public void setStdout(OutputStream listener) {
        stdout = listener;
    }

    /**
     * Sets the output stream for command standard error.
     */
    public void setStderr(OutputStream listener) {
        stderr = listener;
    }

    public void startSingle(java.lang.String command) {
        stopCurrent();
        // The argument flags are read from the settings now, so changes made after this call do
        // not affect the running thread.
        currentTask = new SingleCommandThread(this, command, isQuoting(), isLogEnabled());
        currentTask.execute(buildCommand());
    }

    /**
     * Trims the path and strips trailing suffix characters from it when the marker is present.
     */
    private java.lang.String normalizePath(java.lang.String path) {
        if (!settings.isMarkerPresent()) {
            return path;
        }
        path = path.trim();
        while (path.endsWith("")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Package-level accessors that the thread classes use to reach this launcher's private state.
     */
    static CommandFactory getCommandFactory(ProcessLauncher o) {
        return o.commandFactory;
    }

    static LaunchListener[] getTasks(ProcessLauncher o) {
        return o.tasks;
    }

    static OutputStream getStderr(ProcessLauncher o) {
        return o.stderr;
    }

    /**
     * Subtracts the repeating seed character from each input character, adding 127 whenever the
     * difference is not positive.
     */
    private static java.lang.String decodeString(java.lang.String obfuscated) {
        char[] buf = obfuscated.toCharArray();
        char[] seed = "".toCharArray();
        int bufLen = buf.length;
        int seedLen = seed.length;
        for (int i = 0; i < bufLen; i++) {
            int idx = i % seedLen;
            int delta = buf[i] - seed[idx];
            if (delta <= 0) {
                delta += 127;
            }
            buf[i] = (char) delta;
        }
        return new java.lang.String(buf);
    }

    static OutputStream getStdout(ProcessLauncher o) {
        return o.stdout;
    }

    /**
     * Starts a command on the matches found for a single path.
     */
    public void startFiltered(java.lang.String defaultPattern, java.lang.String path, boolean ignoreCase, boolean recurse) {
        stopCurrent();
        // The stored pattern may be empty. FilteredCommandThread then falls back to
        // defaultPattern.
        java.lang.String pattern = (java.lang.String) projectInfo.getValue(decodeString(""));
        currentTask = new FilteredCommandThread(this, defaultPattern, pattern, path, ignoreCase, recurse, isQuoting(), isLogEnabled());
        currentTask.execute(buildCommand());
    }

    /**
     * Starts a command on the batch of names stored in the settings.
     */
    public void startBatch(boolean reverse) {
        stopCurrent();
        java.lang.String extra = (java.lang.String) projectInfo.getValue(decodeString(""));
        // reverse is passed in the thread's includeHidden position, and the stored names array is
        // handed over without copying in this code.
        currentTask = new BatchCommandThread(this, (java.lang.Object[]) projectInfo.getValue(decodeString("")), extra, reverse, isQuoting(), isLogEnabled());
        currentTask.execute(buildCommand());
    }
}
