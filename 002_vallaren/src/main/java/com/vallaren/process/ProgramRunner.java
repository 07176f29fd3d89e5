/*
 * Builds launcher arguments from the selected configuration row and starts a
 * SingleArgCommandRunner with them plus one prefixed user argument. The constructor looks up a
 * nested entry below the application's primary target and keeps its path as extraArg, which is
 * appended only in line mode 1. startProgram stops any running task first, so only one is held at
 * a time. Listeners and streams reach the worker through the static accessors.
 */
package com.vallaren.process;

import com.vallaren.app.MainApp;
import com.vallaren.format.FormatSettings;
import com.vallaren.format.PreferencesDialog;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import java.io.File;
import java.io.OutputStream;
import java.util.Vector;

/** Runs a program with arguments built from the selected configuration. */
public class ProgramRunner
{
    private PreferencesDialog    project;

    private ItemHandler[] listeners;
    private   OutputStream             stdin;
    private   OutputStream             stderr;

    /**
     * Compared with the label to detect an unconfigured row, and used as the start of several
     * buffers.
     */
    private static final String    emptyString = "";  // NOI18N
    private SingleArgCommandRunner currentTask;
    /**
     * Path of the nested entry found at construction; stays null when the primary target or either
     * entry is missing, and is then never added.
     */
    private String extraArg;
    private       static final boolean quiet = false;

    public ProgramRunner(MainApp proj)
    {
        project   = proj.getSettings();
        currentTask = null;
        stderr    = null;
        stdin     = null;

        listeners = new ItemHandler[0];

        // Both lookups must return non-null before extraArg is set; otherwise the field keeps its
        // default.
        if (proj.getPrimaryTarget() != null)
        {
            Resource child = proj.getPrimaryTarget().getEntry(
                decodeString(""));
            if (child != null && ((AbstractDirectory)child).getEntry(decodeString("")) != null)
            {
                extraArg = ((AbstractDirectory)child)
                    .getEntry(decodeString("")).getPath();
            }
        }
    }

    /** Adds a listener for the running task. */
    public void addListener(ItemHandler l)
    {
        // Copy-on-add: a new array one slot longer replaces the old one, so an array already
        // returned by getListeners is not modified.
        ItemHandler[] newListeners = new ItemHandler[listeners.length + 1];
        System.arraycopy(listeners, 0, newListeners, 0, listeners.length);
        newListeners[newListeners.length - 1] = l;
        listeners = newListeners;
    }

    /**
     * Puts the label first, then a mode-specific extra element, clamped numeric options and a
     * path-list option chosen by line mode. Returns an empty array when the label is empty.
     */
    private String[] buildArguments()
    {
        Vector args = new Vector();
        String sep = File.pathSeparator;

        FormatSettings params
            = project.getModel().getAt(project.getSelectedRow());

        if (emptyString.equals(params.label))
        {
            return new String[0];
        }

        args.addElement(params.label);
        // Line mode 2 adds one more fixed element right after the label.
        if (params.line == 2)
        {
            args.addElement(emptyString);
        }

        try
        {
            // Clamped to 1..1024: "-3" gives 1 and "9999" gives 1024. A non-number is skipped.
            // Line modes 0 and 1 use different prefixes, and mode 2 adds none.
            int num = Integer.parseInt(params.suffix);
            if (num < 1)   {  num = 1;  }
            if (num > 1024)   {  num = 1024;  }
            if (params.line == 0)
            {
                args.addElement(new StringBuffer(decodeString(""))
                    .append(num).append("").toString());
            }
            else if (params.line == 1)
            {
                args.addElement(new StringBuffer(decodeString(""))
                    .append(num).append("").toString());
            }
        }
        catch (NumberFormatException nfex) { }

        try
        {
            // Same clamp and skip rule, applied to the prefix field.
            int num = Integer.parseInt(params.prefix);
            if (num < 1)   {  num = 1;  }
            if (num > 1024)   {  num = 1024;  }
            if (params.line == 0)
            {
                args.addElement(new StringBuffer(decodeString("")).append(num).append("").toString());
            }
            else if (params.line == 1)
            {
                args.addElement(new StringBuffer(decodeString("")).append(num).append("").toString());
            }
        }
        catch (NumberFormatException nfex) { }

        String argg = "";  // NOI18N
        // The row's suffixes head the path list only in line mode 0.
        if (params.line == 0)
        {
            for (int i = 0; i < params.suffixes.length; i++)
            {
                argg = argg + params.suffixes[i] + sep;
            }
        }

        // The stored single entry is added only when non-empty, ahead of the directory and archive
        // lists.
        String cp = (String)project.getValue(decodeString(""));
        if (!cp.equals(emptyString))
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
        // Each entry carries a trailing separator, so only the last one is cut; with entries a and
        // b and ':', the text a:b: becomes a:b.
        if (argg.endsWith(sep))
        {
            argg = argg.substring(0, argg.length() - 1);
        }

        if (params.line == 0)
        {
            args.addElement(decodeString(""));
            args.addElement(new StringBuffer(emptyString).append(argg).toString());
        }
        else if (params.line == 1)
        {
            args.addElement(decodeString(""));
            args.addElement(new StringBuffer(emptyString).append(argg).toString());

            // extraArg is appended with its own prefix only in line mode 1, and only when the
            // constructor found the entry.
            if (extraArg != null)
            {
                args.addElement(new StringBuffer(decodeString(""))
                    .append(extraArg).toString());
            }
        }
        else if (params.line == 2)
        {
            // Line mode 2 uses the plain joined list; any other mode adds no path option.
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
     * Launches a task using the current configuration
     * and a user-specified argument.
     */
    public void startProgram(String arg)
    {
        stop();

        currentTask = new SingleArgCommandRunner(this);
        // The user argument gets a decoded prefix and is passed as a single element, without
        // splitting on whitespace.
        currentTask.launch(buildArguments(), new StringBuffer(
            decodeString("")).append(arg).toString());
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
            // a result of zero or less; for 'c' (99) under 'a' (97) the result is 2.
            int shift = chars[i] - key[i % klen];
            if (shift <= 0) {  shift += 127;  }
            chars[i] = (char)shift;
        }

        return new String(chars);
    }

    // Accessors used by the workers of this package.

    static ItemHandler[] getListeners(ProgramRunner runner) {
        return runner.listeners;
    }

    static OutputStream getStderr(ProgramRunner runner) {
        return runner.stderr;
    }

    static OutputStream getStdin(ProgramRunner runner) {
        return runner.stdin;
    }

    /**
     * Returns the quiet constant, which is always false.
     */
    static boolean isVerbose() {
        return quiet;
    }
}
