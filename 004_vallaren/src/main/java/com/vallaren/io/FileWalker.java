package com.vallaren.io;

import java.io.File;

/**
 * A file walker is a class which walks all the files of a root
 * starting point. Extend this class and implement the <code>
 * onDirectory()</code> and <code>onFile</code> methods.
 */
public class FileWalker
{
	/**
	 * The encountered directory. You can access the directory
	 * through the param <code>sDirectory</code>.
	 *
	 * @param sDirectory the current directory
	 */
	protected void onDirectory(String sDirectory)
	{
	    // Noop.
	}

	/**
	 * The encountered file. You can access the file through
	 * the param <code>sFile</code>.
	 *
	 * @param sFile the current file
	 */
	protected void onFile(String sFile)
	{
	    // Noop.
	}

	/**
	 * Walks the directory specified by the input string <code>sRoot</code>.
	 * As you move from directory to directory further and further down
	 * the directory tree, the <code>onDirectory()</code> and <code>
	 * onFile</code> methods are called. Use these method, and others,
	 * to custom tailor the visible events.
	 *
	 * @param sRoot the starting point of the walk
	 */
	public void walk(String sRoot)
	{
	    String trimmedRoot = sRoot.trim();
	    if((trimmedRoot.endsWith(":")) && (trimmedRoot.indexOf("\\") == -1))
	    {
	        // A drive name such as "C:" needs a trailing backslash to denote its root directory.
	        sRoot = trimmedRoot + "\\";
	    }
	    File file = new File(sRoot);
		if(file != null)
		{
			if(file.isDirectory())
			{
			    if(sRoot != null)
			    {
					onDirectory(sRoot);
				}
			}
			else if(file.isFile())
			{
			    if(sRoot != null)
			    {
			        onFile(sRoot);
			    }
			}
			String[] saFiles = file.list();
			if(saFiles != null)
			{
				for(int n = 0; n < saFiles.length && !Thread.currentThread().isInterrupted(); ++n)
				{
				    walk(sRoot + File.separator + saFiles[n]);
				}
			}
		}
	}
}
