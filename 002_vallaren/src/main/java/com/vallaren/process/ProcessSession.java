/*
 * Builds a launcher argument list from the configuration row selected in the preferences dialog
 * and starts one of three BackgroundWorker kinds with it. The kinds are a pattern worker, a worker
 * over a stored list of entries and a single-target worker. Each start method first stops the
 * current worker, so currentTask holds at most one. Workers reach the listeners, entry lister,
 * console and streams through the static accessors, which take the session as a parameter.
 */
package com.vallaren.process;

import com.vallaren.app.MainApp;
import com.vallaren.format.FormatSettings;
import com.vallaren.format.PreferencesDialog;
import com.vallaren.scroll.ConsoleFrame;
import java.io.File;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Builds command-line arguments from the selected configuration
 * and starts worker tasks with them.
 */
public class ProcessSession
{
    /**
     * Compile-time constants, reported to workers through isDebug and isQuiet.
     */
    private static final boolean debug = false;
    private static final boolean quiet = false;

    private PreferencesDialog project;
    /**
     * Built from the application's registry in the constructor and handed to workers through
     * getSettings.
     */
    private EntryLister        settings;
    private ConsoleFrame       console;

    private   OutputStream stdin;
    private   OutputStream stderr;
    private   BackgroundWorker currentTask;
    private   StepListener[] listeners;

    /** Adds a listener for the running task. */
    public void addListener(StepListener l)
    {
        // Copy-on-add, as in the other runners: an array already returned by getListeners is left
        // unchanged.
        StepListener[] newListeners = new StepListener[listeners.length + 1];
        System.arraycopy(listeners, 0, newListeners, 0, listeners.length);
        newListeners[newListeners.length - 1] = l;
        listeners = newListeners;
    }

    /** Stops any running task and starts a pattern worker with the current arguments. */
    public void startTask(String target, String format, boolean options, boolean recursive)
    {
        stop();

        // Looked up again on every start, so a changed stored value applies to the next worker.
        String path = (String)project.getValue(decodeString(""));

        currentTask = new PatternWorker(this, target, path, format, options, recursive);
        currentTask.launch(buildArguments());
    }

    /** Stops any running task and starts a worker for the configured list of entries. */
    public void startDebug(boolean includeLibs)
    {
        stop();

        String path = (String)project.getValue(decodeString(""));

        // The stored list is cast to Object[] and passed together with the path; the worker gets
        // the arguments only through launch.
        currentTask = new MultiPatternWorker(
            this,
            (Object[])project.getValue(decodeString("")),
            path,
            includeLibs);
        currentTask.launch(buildArguments());
    }

    /** Stops any running task and starts a worker for a single target. */
    public void startScript(String target)
    {
        stop();
        // Unlike the other two starts, this one looks up no stored path.
        currentTask = new SingleFileWorker(this, target);
        currentTask.launch(buildArguments());
    }

    /**
     * Emits the header, then optional flag options, clamped numeric options, a path-list option
     * and optional extra text. Returns an empty array when the header is empty.
     */
    private String[] buildArguments()
    {
        Vector args = new Vector();
        String sep = File.pathSeparator;

        FormatSettings params
            = project.getModel().getAt(project.getSelectedRow());

        if ("".equals(params.header))
        {
            return new String[0];
        }

        args.addElement(params.header);
        // A false flag and a true enabled each add one fixed option, so a row gets zero, one or
        // two of them.
        if (!params.flag)
        {
            args.addElement(decodeString(""));
        }
        if (params.enabled)
        {
            args.addElement(decodeString(""));
        }

        try
        {
            // Clamped to 1..1024: "0" gives 1 and "2048" gives 1024. A non-number skips the
            // option. Widths 0 and 1 choose different prefixes; other widths add nothing.
            int num = Integer.parseInt(params.comment);
            if (num < 1)   {  num = 1;  }
            if (num > 1024)   {  num = 1024;  }
            if (params.width == 0)
            {
                args.addElement(new StringBuffer(decodeString("")).append(num).append("").toString());
            }
            else if (params.width == 1)
            {
                args.addElement(new StringBuffer(decodeString("")).append(num).append("").toString());
            }
        }
        catch (NumberFormatException nfex) { }

        try
        {
            // Same clamp and skip rule, applied to the footer field.
            int num = Integer.parseInt(params.footer);
            if (num < 1)   {  num = 1;  }
            if (num > 1024)   {  num = 1024;  }
            if (params.width == 0)
            {
                args.addElement(new StringBuffer(decodeString("")).append(num).append("").toString());
            }
            else if (params.width == 1)
            {
                args.addElement(new StringBuffer(decodeString("")).append(num).append("").toString());
            }
        }
        catch (NumberFormatException nfex) { }

        String argg = "";  // NOI18N
        // Suffixes start the list for widths 0 and 2 but not for width 1.
        if ((params.width == 2)
            || (params.width == 0))
        {
            for (int i = 0; i < params.suffixes.length; i++)
            {
                argg = argg + params.suffixes[i] + sep;
            }
        }

        Object[] dirList = (Object[])project.getValue(decodeString(""));
        for (int i = 0; i < dirList.length; i++)
        {
            argg = argg + (String)dirList[i] + sep;
        }
        Object[] jarList = (Object[])project.getValue(decodeString(""));
        for (int i = 0; i < jarList.length; i++)
        {
            argg = argg + (String)jarList[i] + sep;
        }
        // Removes only the final separator; when every list is empty the text stays empty and is
        // still added below.
        if (argg.endsWith(sep))
        {
            argg = argg.substring(0, argg.length() - 1);
        }
        // Unlike in the other runners, the path-list option is added for every width.
        args.addElement(decodeString(""));
        args.addElement(argg);

        String argString = (String)project.getValue(decodeString(""));
        // Two elements are added only when the stored text is non-empty; the text goes in as one
        // element, without splitting on whitespace.
        if (!argString.equals(""))  // NOI18N
        {
            args.addElement("");  // NOI18N
            args.addElement(argString);
        }

        String[] cl = new String[args.size()];
        args.copyInto(cl);
        return cl;
    }

    public ProcessSession(MainApp proj)
    {
        // Construction reads the app's registry and settings, so both must be available when the
        // session is created.
        settings = new EntryLister(proj.getRegistry());

        project   = proj.getSettings();
        currentTask = null;
        stderr    = null;
        stdin     = null;

        listeners = new StepListener[0];
    }

    /** Returns true if the task is still running. */
    public boolean isRunning()
    {
        // False before any start and after stop, since both leave currentTask null.
        if (currentTask != null && currentTask.isRunning())  {  return true;  }
        return false;
    }

    /** Sets the standard input stream. */
    public void setStdin(OutputStream out)
    {
        stdin = out;
    }

    /** Sets the standard error stream. */
    public void setStderr(OutputStream out)
    {
        stderr = out;
    }

    /** Terminates any running task. */
    public void stop()
    {
        if (currentTask != null)
        {
            // Clearing the field after cancel makes isRunning report false at once.
            currentTask.cancel();
            currentTask = null;
        }
    }

    /** Reverses the character shift applied to stored strings. */
    private static String decodeString(String encoded)
    {
        char[] chars = encoded.toCharArray();
        char[] key = "".toCharArray();

        int len = chars.length;
        int klen = key.length;

        for (int i = 0; i < len; i++)
        {
            // Same rule as in the other runners: subtract the cycled key character, and add 127 to
            // a result of zero or less, so 'a' (97) under 'c' (99) gives 125.
            int shift = chars[i] - key[i % klen];
            if (shift <= 0) {  shift += 127;  }
            chars[i] = (char)shift;
        }

        return new String(chars);
    }

    // Accessors used by the workers of this package.

    static StepListener[] getListeners(ProcessSession session) {
        // Returns the array currently held; addListener replaces it rather than writing into it.
        return session.listeners;
    }

    static EntryLister getSettings(ProcessSession session) {
        return session.settings;
    }

    static ConsoleFrame getConsole(ProcessSession session) {
        return session.console;
    }

    static OutputStream getStderr(ProcessSession session) {
        return session.stderr;
    }

    static OutputStream getStdin(ProcessSession session) {
        return session.stdin;
    }

    static boolean isDebug() {
        return debug;
    }

    static boolean isQuiet() {
        return quiet;
    }
}
