/*
 * Turns the configuration row selected in the preferences dialog into a launcher argument list and
 * hands it to a CommandRunner, along with a target name and the user's arguments split on
 * whitespace. startRun and startClass each stop any running task first, so currentTask holds at
 * most one CommandRunner at a time. stop cancels that task and clears the field. Listeners and the
 * two output streams are stored here, and workers in the package read them through the static
 * accessors, which take the runner as a parameter. startClass first maps a file path under a base
 * directory to a dotted class name.
 */
package com.vallaren.process;

import com.vallaren.app.MainApp;
import com.vallaren.format.FormatSettings;
import com.vallaren.format.PreferencesDialog;
import java.io.File;
import java.io.OutputStream;
import java.util.Vector;

/** Runs a class with arguments built from the selected configuration. */
public class JavaClassRunner
{
    /**
     * Source of the selected configuration row and of stored values looked up by key; taken once
     * from the MainApp at construction.
     */
    private PreferencesDialog project;

    private static final boolean verbose = false;
    /**
     * Starts as an empty array so readers never see null, and grows by one copied slot on each
     * addListener.
     */
    private StateListener[] listeners;
    private   OutputStream             stdin;
    private   OutputStream             stderr;
    /**
     * Null before the first start and after stop.
     */
    private   CommandRunner           currentTask;

    public JavaClassRunner(MainApp proj)
    {
        project = proj.getSettings();

        currentTask = null;
        stderr    = null;
        stdin     = null;
        listeners = new StateListener[0];
    }

    /** Adds a listener for the running task. */
    public void addListener(StateListener l)
    {
        // Copy-on-add: a fresh array one slot longer is built, so an array already returned by
        // getListeners is not written into. Duplicate listeners are not filtered.
        StateListener[] newListeners = new StateListener[listeners.length + 1];
        System.arraycopy(listeners, 0, newListeners, 0, listeners.length);
        newListeners[newListeners.length - 1] = l;
        listeners = newListeners;
    }

    /**
     * Puts the row's source text first, then up to two clamped numeric options, then a path-list
     * option whose flag depends on position.
     */
    private String[] buildArguments()
    {
        Vector args = new Vector();
        String sep = File.pathSeparator;

        FormatSettings params
            = project.getModel().getAt(project.getSelectedRow());

        // An empty source text means nothing is configured, so no options are produced at all.
        if ("".equals(params.sourceText))
        {
            return new String[0];
        }

        args.addElement(params.sourceText);

        try
        {
            // Clamped to 1..1024: "0" becomes 1, "5000" becomes 1024 and "64" stays 64. A
            // non-numeric value throws, and the catch skips this option without notice.
            int num = Integer.parseInt(params.text);
            if (num < 1)   {  num = 1;  }
            if (num > 1024)   {  num = 1024;  }
            // Positions 0 and 1 use different option prefixes; any other position adds no size
            // option.
            if (params.position == 0)
            {
                args.addElement(new StringBuffer(decodeString("")).append(num).append("").toString());
            }
            else if (params.position == 1)
            {
                args.addElement(new StringBuffer(decodeString("")).append(num).append("").toString());
            }
        }
        catch (NumberFormatException nfex) { }

        try
        {
            // Same clamp and skip rule as the first size option, applied to the path field.
            int num = Integer.parseInt(params.path);
            if (num < 1)   {  num = 1;  }
            if (num > 1024)   {  num = 1024;  }
            if (params.position == 0)
            {
                args.addElement(new StringBuffer(decodeString("")).append(num).append("").toString());
            }
            else if (params.position == 1)
            {
                args.addElement(new StringBuffer(decodeString("")).append(num).append("").toString());
            }
        }
        catch (NumberFormatException nfex) { }

        String argg = "";  // NOI18N
        // The row's suffixes head the path list only for position 0.
        if (params.position == 0)
        {
            for (int i = 0; i < params.suffixes.length; i++)
            {
                argg = argg + params.suffixes[i] + sep;
            }
        }

        // The stored single entry is added only when non-empty; the directory and archive lists
        // then follow in stored order.
        String cp = (String)project.getValue(decodeString(""));
        if (!cp.equals(""))  // NOI18N
        {
            argg = argg + cp + sep;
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
        // Every entry was appended with a trailing separator, so only the last one is removed;
        // with entries a and b and separator ':', the text a:b: becomes a:b.
        if (argg.endsWith(sep))
        {
            argg = argg.substring(0, argg.length() - 1);
        }

        // Each position pairs its own flag with the joined list; a position outside 0..2 adds
        // neither, even when the list is non-empty.
        if (params.position == 0)
        {
            args.addElement(decodeString(""));
            args.addElement(argg);
        }
        else if (params.position == 1)
        {
            args.addElement(decodeString(""));
            args.addElement(argg);
        }
        else if (params.position == 2)
        {
            args.addElement(decodeString(""));
            args.addElement(argg);
        }

        String[] cl = new String[args.size()];
        args.copyInto(cl);
        return cl;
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
            currentTask.cancel();
            currentTask = null;
        }
    }

    /**
     * Launches a task using the current configuration for the given target
     * and a user-specified argument string.
     */
    public void startRun(String target, String argString)
    {
        // Cancels the previous task before replacing the field, so an earlier task is not left
        // running without a reference.
        stop();

        currentTask = new CommandRunner(this);
        // buildArguments reads the selected row at this moment, so later edits in the dialog
        // affect only later launches.
        currentTask.launch(buildArguments(), target, splitArguments(argString));
    }

    /**
     * Launches a task using the current configuration for the class file
     * at the given path below the base directory and a user-specified
     * argument string.
     */
    public void startClass(String base, String path, String argString)
    {
        stop();
        currentTask = new CommandRunner(this);

        // toClassName returns null when the path is outside base or has neither expected ending,
        // and that value is passed to launch as it is.
        currentTask.launch(buildArguments(), toClassName(base, path),
            splitArguments(argString));
    }

    private String toClassName(String base, String path)
    {
        if (!path.startsWith(base))
        {
            return null;
        }

        // Drops the base prefix: for base /w and path /w/a/B followed by the ending, the rest is
        // /a/B followed by the ending.
        path = path.substring(base.length(), path.length());

        // The two decoded endings are removed by length, 5 or 6 characters; a path ending in
        // neither gives null.
        if (path.endsWith(decodeString("")))
        {
            path = path.substring(0, path.length() - 5);
        }
        else if (path.endsWith(decodeString("")))
        {
            path = path.substring(0, path.length() - 6);
        }
        else
        {
            return null;
        }

        // Separators become dots, so /a/B gives .a.B on a system that uses '/'.
        path = path.replace(File.separatorChar, '.');

        if (path.startsWith(""))  {  return path.substring(1, path.length());  }
        return path;
    }

    /** Divides a string into groups of characters separated by white space. */
    private String[] splitArguments(String src)
    {
        // Scans once, alternating a skip over whitespace with a capture of the following run of
        // non-whitespace. "  a  b " yields [a, b], and an empty or all-blank string yields an
        // empty array. Quotes get no special treatment, so "x y" gives two parts.
        Vector parts = new Vector();

        int index = 0;
        while (index < src.length())
        {
            while (index < src.length() && Character.isWhitespace(src.charAt(index)))
            {
                index++;
            }

            int start = index;
            while (index < src.length() && !Character.isWhitespace(src.charAt(index)))
            {
                index++;
            }

            // Covers trailing whitespace, where the skip loop reaches the end and the capture loop
            // reads nothing.
            if (start != index)
            {
                parts.addElement(src.substring(start, index));
            }
        }

        String[] args = new String[parts.size()];
        parts.copyInto(args);
        return args;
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
            // Subtracts the key character at the same index modulo the key length, and adds 127 to
            // a result of zero or less. For 'c' (99) under key 'a' (97) the result is 2; for 'a'
            // under 'c' it is -2 + 127 = 125.
            int shift = chars[i] - key[i % klen];
            if (shift <= 0) {  shift += 127;  }
            chars[i] = (char)shift;
        }

        return new String(chars);
    }

    // Accessors used by the workers of this package.

    static StateListener[] getListeners(JavaClassRunner runner) {
        // Returns the array currently held; addListener swaps in a new array instead of writing
        // into this one, so a caller iterates a fixed snapshot.
        return runner.listeners;
    }

    static OutputStream getStderr(JavaClassRunner runner) {
        return runner.stderr;
    }

    static OutputStream getStdin(JavaClassRunner runner) {
        return runner.stdin;
    }

    /**
     * Always false, since verbose is a compile-time constant.
     */
    static boolean isVerbose() {
        return verbose;
    }
}
