package com.vallaren.grid;

import java.util.Vector;

/**
 * The session's rules: path prefixes (one array element per segment) under which
 * sources (first and third rule set) and class files or archives (second rule set)
 * are looked for. A path's last element carries the file suffix.
 */
class RouteTable
{
	// The file suffixes are hidden strings like the code's other names of files.
	private static final String SOURCE_SUFFIX = "";
	private static final String CLASS_SUFFIX = "";

	private final SessionManager owner;
	private String[][] sourceRules;
	private String[][] classRules;

	RouteTable(SessionManager owner, String[][] selectedGrids, String[][] selectedBlocks, String[][] ignoredBlocks)
	{
		this.owner = owner;
		// the first rule set is tried before the third
		this.sourceRules = new String[selectedGrids.length + ignoredBlocks.length][];
		System.arraycopy(selectedGrids, 0, sourceRules, 0, selectedGrids.length);
		System.arraycopy(ignoredBlocks, 0, sourceRules, selectedGrids.length, ignoredBlocks.length);
		this.classRules = new String[selectedBlocks.length][];
		System.arraycopy(selectedBlocks, 0, classRules, 0, selectedBlocks.length);
	}

	/** The path is a source under a rule: a {@link PipelineDriver} checks it. */
	boolean acceptsStrict(String[] path)
	{
		return path[path.length - 1].endsWith(SOURCE_SUFFIX) && under(sourceRules, path) != null;
	}

	/** The path is a class file or archive under a rule: a {@link ResourceLoader} reads it. */
	boolean accepts(String[] path)
	{
		return path[path.length - 1].endsWith(CLASS_SUFFIX) && under(classRules, path) != null;
	}

	/** The existing files that stand for the name under each rule. */
	String[][] findAll(String[] name)
	{
		Vector found = new Vector();
		for (int i = 0; i < classRules.length; i++)
		{
			String[] path = join(classRules[i], name, "");
			if (SessionManager.getHost(owner).exists(path))
			{
				found.addElement(path);
			}
		}
		for (int i = 0; i < sourceRules.length; i++)
		{
			String[] path = join(sourceRules[i], name, "");
			if (SessionManager.getHost(owner).exists(path))
			{
				found.addElement(path);
			}
		}
		String[][] result = new String[found.size()][];
		found.copyInto(result);
		return result;
	}

	/** The first existing source, else class file, for a class name, or null. */
	String[] findFirst(String[] name)
	{
		for (int i = 0; i < sourceRules.length; i++)
		{
			String[] path = join(sourceRules[i], name, SOURCE_SUFFIX);
			if (SessionManager.getHost(owner).exists(path))
			{
				return path;
			}
		}
		for (int i = 0; i < classRules.length; i++)
		{
			String[] path = join(classRules[i], name, CLASS_SUFFIX);
			if (SessionManager.getHost(owner).exists(path))
			{
				return path;
			}
		}
		return null;
	}

	/**
	 * The class names a source or class file at the path defines (its package path plus
	 * its name without suffix), when no earlier rule holds a file of the same name.
	 */
	String[][] matchAll(String[] path)
	{
		Vector found = new Vector();
		if (!SessionManager.getHost(owner).exists(path))
		{
			return new String[0][];
		}
		String[][] rules = path[path.length - 1].endsWith(SOURCE_SUFFIX) ? sourceRules : classRules;
		String suffix = rules == sourceRules ? SOURCE_SUFFIX : CLASS_SUFFIX;
		for (int i = 0; i < rules.length; i++)
		{
			if (!startsWith(path, rules[i]))
			{
				continue;
			}
			String[] name = new String[path.length - rules[i].length];
			System.arraycopy(path, rules[i].length, name, 0, name.length);
			String last = name[name.length - 1];
			name[name.length - 1] = last.substring(0, last.length() - suffix.length());
			String[] first = findFirst(name);
			if (first != null && equal(first, path))
			{
				found.addElement(name);
			}
		}
		String[][] result = new String[found.size()][];
		found.copyInto(result);
		return result;
	}

	/** The joined class names (segments separated by '/') a class file or archive at the path defines. */
	String[] matchJoined(String[] path)
	{
		String[][] names = matchAll(path);
		String[] result = new String[names.length];
		for (int i = 0; i < names.length; i++)
		{
			StringBuffer b = new StringBuffer(names[i][0]);
			for (int k = 1; k < names[i].length; k++)
			{
				b.append('/').append(names[i][k]);
			}
			result[i] = b.toString();
		}
		return result;
	}

	/** The first existing class file for a class name given with '/' separators, or null. */
	String[] resolvePath(String name)
	{
		Vector parts = new Vector();
		int from = 0;
		for (int at = name.indexOf('/'); at >= 0; at = name.indexOf('/', from))
		{
			parts.addElement(name.substring(from, at));
			from = at + 1;
		}
		parts.addElement(name.substring(from));
		String[] segments = new String[parts.size()];
		parts.copyInto(segments);
		for (int i = 0; i < classRules.length; i++)
		{
			String[] path = join(classRules[i], segments, CLASS_SUFFIX);
			if (SessionManager.getHost(owner).exists(path))
			{
				return path;
			}
		}
		return null;
	}

	private static String[] under(String[][] rules, String[] path)
	{
		for (int i = 0; i < rules.length; i++)
		{
			if (rules[i].length < path.length && startsWith(path, rules[i]))
			{
				return rules[i];
			}
		}
		return null;
	}

	private static boolean startsWith(String[] path, String[] prefix)
	{
		if (prefix.length > path.length)
		{
			return false;
		}
		for (int i = 0; i < prefix.length; i++)
		{
			if (!prefix[i].equals(path[i]))
			{
				return false;
			}
		}
		return true;
	}

	private static boolean equal(String[] a, String[] b)
	{
		return a.length == b.length && startsWith(a, b);
	}

	private static String[] join(String[] rule, String[] name, String suffix)
	{
		String[] path = new String[rule.length + name.length];
		System.arraycopy(rule, 0, path, 0, rule.length);
		System.arraycopy(name, 0, path, rule.length, name.length);
		path[path.length - 1] = path[path.length - 1] + suffix;
		return path;
	}
}
