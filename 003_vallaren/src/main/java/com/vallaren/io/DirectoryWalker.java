/*
 * Walks a path depth first. It calls onDirectory or onFile for the path itself, then recurses into
 * each entry that File.list returns. Subclasses override the two empty callbacks.
 */
package com.vallaren.io;

import java.io.File;

/**
 * <p> Implement callback methods for events encountered while descending directory trees. </p>
 */
public class DirectoryWalker
{
    protected void onDirectory(String dir)
    {
    }

    protected void onFile(String filename)
    {
    }

    public void walk(String base)
    {
        String trimmed = base.trim();
        // A bare drive name gets a trailing backslash, so "C:" becomes "C:\" and names the drive
        // root.
        if (trimmed.endsWith(":") && (trimmed.indexOf("\\") == -1))
        {
            base = new StringBuffer(trimmed).append("\\").toString();
        }

        File file = new File(base);
        if (file == null) return;

        if (file.isDirectory())
        {
            if (base != null) onDirectory(base);
        }
        else if (file.isFile())
        {
            if (base != null) onFile(base);
        }

        String[] list = file.list();
        if (list == null) return;

        // The walk stops early once the current thread is interrupted.
        for (int i = 0; i < list.length && !Thread.currentThread().isInterrupted(); ++i)
            walk(new StringBuffer(base).append(File.separator).append(list[i]).toString());
    }
}
