package com.vallaren.frame.reader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Reads the folder a configuration file points to: its first non-empty line holds a path,
 * absolute or relative to the folder of the file.
 */
public class LineReader
{
	/**
	 * The path segments of the folder named by the text, or null when the text names none.
	 * path holds the segments of the configuration file itself.
	 */
	public String[] readLines(Reader reader, String[] path) throws IOException
	{
		BufferedReader in = new BufferedReader(reader);
		String line;
		do
		{
			line = in.readLine();
			if (line == null)
				return null;
			line = line.trim();
		}
		while (line.length() == 0);

		Vector segments = new Vector();
		boolean absolute = line.startsWith("/") || line.startsWith("\\")
				|| (line.length() > 1 && line.charAt(1) == ':');
		if (!absolute)
			for (int i = 0; i < path.length - 1; i++)
				segments.addElement(path[i]);
		int start = 0;
		for (int i = 0; i <= line.length(); i++)
		{
			if (i < line.length() && line.charAt(i) != '/' && line.charAt(i) != '\\')
				continue;
			String s = line.substring(start, i);
			start = i + 1;
			if (s.length() == 0 || s.equals("."))
				continue;
			if (s.equals(".."))
			{
				if (segments.isEmpty())
					return null;
				segments.removeElementAt(segments.size() - 1);
			}
			else
				segments.addElement(s);
		}
		if (segments.isEmpty())
			return null;
		String[] result = new String[segments.size()];
		segments.copyInto(result);
		return result;
	}
}
