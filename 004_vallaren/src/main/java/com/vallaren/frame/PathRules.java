/*
 * Maps a relative path onto full paths by putting each rule's prefix in front of it, and asks a
 * ResourceLoader which of those paths exist. The combined list (primary rules followed by the
 * combined rules) pairs with one name suffix, and the secondary rules pair with another; both
 * suffixes are rebuilt by decipher on every use. resolve tries the combined list first and returns
 * the first candidate that exists. matchChildren and reverseLookup work the other way: they strip
 * a rule prefix and the suffix, then keep only the base names that resolve back to exactly the
 * given path. equals compares rule sets so that a manager can tell when staged rules differ.
 */
package com.vallaren.frame;

import java.util.Vector;

public class PathRules
{
	/**
	 * Holds the primary rules first and then the constructor's combined rules, so every combined
	 * lookup checks a primary prefix before a combined one.
	 */
	private String[][] combinedRules;
	private String[][] secondaryRules;
	/**
	 * Kept apart only for matchesPrefix; the other lookups see the primary rules through
	 * combinedRules.
	 */
	private String[][] primaryRules;
	private final ResourceLoader source;

	//-----------------------------------------------------------
	//
	// Initialize the rule set
	//
	public PathRules(ResourceLoader source, String[][] primaryRules, String[][] secondaryRules, String[][] combinedRules)
	{
		this.source = source;
		this.primaryRules = primaryRules;
		// Example: 2 primary and 3 combined rules give 5 rows, with the primary rules at rows 0
		// and 1. Only the outer array is new; each row is the caller's own array.
		this.combinedRules = new String[combinedRules.length + primaryRules.length][];
		for(int i = 0; i < primaryRules.length; ++i)
			this.combinedRules[i] = primaryRules[i];
		for(int i = 0; i < combinedRules.length; ++i)
			this.combinedRules[i + primaryRules.length] = combinedRules[i];
		// The outer array is copied so that later changes to the caller's outer array do not alter
		// these rules, but the rows stay shared.
		this.secondaryRules = new String[secondaryRules.length][];
		for(int i = 0; i < secondaryRules.length; ++i)
			this.secondaryRules[i] = secondaryRules[i];
	}

	//-----------------------------------------------------------------
	//
	// Returns array of matching names in order of the rules.
	//
	public String[] collectNames(String[] pathName)
	{
		Vector vector = new Vector();
		// Puts each combined prefix in front of pathName, e.g. rule ["lib"] and path ["a","b"]
		// give ["lib","a","b"], and keeps every listed name that ends in the combined suffix,
		// minus its five suffix characters. Results follow rule order, combined before secondary,
		// and duplicates are kept.
		for(int i = 0; i < combinedRules.length; ++i)
		{
			String[] actualName = new String[combinedRules[i].length + pathName.length];
			for(int j = 0; j < combinedRules[i].length; ++j)
				actualName[j] = combinedRules[i][j];
			for(int j = combinedRules[i].length; j < actualName.length; ++j)
				actualName[j] = pathName[j - combinedRules[i].length];
			String[] testNames = source.resolvePath(actualName);
			for(int j = 0; j < testNames.length; ++j)
			{
				String testName = testNames[j];
				if (testName.endsWith(decipher("ej~58")))
					vector.addElement(testName.substring(0, testName.length() - 5));
			}
		}
		// Same pass for secondary rules, which strips six suffix characters and skips any name
		// that contains '$'.
		for(int i = 0; i < secondaryRules.length; ++i)
		{
			String[] actualName = new String[secondaryRules[i].length + pathName.length];
			for(int j = 0; j < secondaryRules[i].length; ++j)
				actualName[j] = secondaryRules[i][j];
			for(int j = secondaryRules[i].length; j < actualName.length; ++j)
				actualName[j] = pathName[j - secondaryRules[i].length];
			String[] testNames = source.resolvePath(actualName);
			for(int j = 0; j < testNames.length; ++j)
			{
				String testName = testNames[j];
				if (testName.endsWith(decipher("ec\n J\u0015")))
					if (testName.lastIndexOf('$') == -1)
						vector.addElement(testName.substring(0, testName.length() - 6));
			}
		}
		String[] result = new String[vector.size()];
		vector.copyInto(result);
		return result;
	}

	//-----------------------------------------------------------------
	//
	// Determines if a path names an existing secondary file.
	//
	public boolean isSecondaryPath(String[] path)
	{
		// Only the last element is tested for the suffix; an empty array throws
		// ArrayIndexOutOfBoundsException before the loader is asked.
		if (!path[path.length - 1].endsWith(decipher("ec\n J\u0015")))
			return false;
		return source.exists(path);
	}

	//-----------------------------------------------------------------
	//
	// Determines if a path names an existing combined file.
	//
	public boolean isCombinedPath(String[] path)
	{
		if (!path[path.length - 1].endsWith(decipher("ej~58")))
			return false;
		return source.exists(path);
	}

	//-----------------------------------------------------------------
	//
	// Finds the base names that resolve back to the specified path.
	//
	public String[][] matchChildren(String[] path)
	{
		String[] baseName;
		String parentName;
		if (!source.exists(path))
			return new String[0][];
		Vector vector = new Vector();
		// A path that carries neither suffix falls through both branches and yields an empty
		// array.
		if (path[path.length - 1].endsWith(decipher("ej~58")))
		{
			parentName = path[path.length - 1].substring(0, path[path.length - 1].length() - 5);
			for(int i = 0; i < combinedRules.length; ++i)
			{
				// The prefix must be strictly shorter than the path, so that at least the leaf
				// element remains to become the base name.
				if (combinedRules[i].length >= path.length)
					continue;
				boolean matched = true;
				for(int j = combinedRules[i].length - 1; j >= 0; --j)
					if (!combinedRules[i][j].equals(path[j]))
					{
						matched = false;
						break;
					}
				if (!matched)
					continue;
				// Example: rule ["r"] and path ["r","x","A"+suffix] give the base name ["x","A"];
				// the middle elements are copied, and the leaf is replaced by its unsuffixed form.
				baseName = new String[path.length - combinedRules[i].length];
				for(int j = combinedRules[i].length; j < path.length - 1; ++j)
					baseName[j - combinedRules[i].length] = path[j];
				baseName[baseName.length - 1] = parentName;
				// Keeps the base only when resolve maps it back to this very path. With rules
				// ["p"] then ["r"], if ["p","x","A"+suffix] exists, resolve returns that path, so
				// the base found under ["r"] is dropped as shadowed.
				String[] mapName = resolve(baseName);
				if (mapName == null)
					continue;
				if (mapName.length != path.length)
					continue;
				for(int j = 0; j < path.length; ++j)
				{
					if (!mapName[j].equals(path[j]))
						matched = false;
				}
				if (!matched)
					continue;
				vector.addElement(baseName);
			}
		}
		else if (path[path.length - 1].endsWith(decipher("ec\n J\u0015")))
		{
			parentName = path[path.length - 1].substring(0, path[path.length - 1].length() - 6);
			for(int i = 0; i < secondaryRules.length; ++i)
			{
				if (secondaryRules[i].length >= path.length)
					continue;
				boolean matched = true;
				for(int j = secondaryRules[i].length - 1; j >= 0; --j)
					if (!secondaryRules[i][j].equals(path[j]))
					{
						matched = false;
						break;
					}
				if (!matched)
					continue;
				baseName = new String[path.length - secondaryRules[i].length];
				for(int j = secondaryRules[i].length; j < path.length - 1; ++j)
					baseName[j - secondaryRules[i].length] = path[j];
				baseName[baseName.length - 1] = parentName;
				String[] mapName = resolve(baseName);
				if (mapName == null)
					continue;
				if (mapName.length != path.length)
					continue;
				for(int j = 0; j < path.length; ++j)
				{
					if (!mapName[j].equals(path[j]))
						matched = false;
				}
				if (!matched)
					continue;
				vector.addElement(baseName);
			}
		}
		String[][] result = new String[vector.size()][];
		vector.copyInto(result);
		return result;
	}

	//-----------------------------------------------------------------
	//
	// Determines the base paths for a specified child path.  Note that there may be more
	// than one base path for a specified child path.
	//
	public String[] reverseLookup(String[] childPath)
	{
		String leafName;
		if (!source.exists(childPath))
			return new String[0];
		Vector vector = new Vector();
		// The suffix test here ignores case, but stripping still removes six characters from the
		// original string; only secondary rules are tried.
		if (childPath[childPath.length - 1].toLowerCase().endsWith(decipher("ec\n J\u0015")))
		{
			leafName = childPath[childPath.length - 1].substring(0, childPath[childPath.length - 1].length() - 6);
			for(int i = 0; i < secondaryRules.length; ++i)
			{
				if (secondaryRules[i].length >= childPath.length)
					continue;
				boolean matched = true;
				for(int j = secondaryRules[i].length - 1; j >= 0; --j)
					if (!secondaryRules[i][j].equals(childPath[j]))
					{
						matched = false;
						break;
					}
				if (!matched)
					continue;
				String[] ancestorPath = new String[childPath.length - secondaryRules[i].length];
				for(int j = secondaryRules[i].length; j < childPath.length - 1; ++j)
					ancestorPath[j - secondaryRules[i].length] = childPath[j];
				ancestorPath[ancestorPath.length - 1] = leafName;
				// Joins the base name with '/', e.g. ["x","A"] becomes "x/A"; this string, not the
				// array, is what gets collected.
				String nameString = "";
				if (ancestorPath.length > 0)
					nameString = nameString + ancestorPath[0];
				for(int j = 1; j < ancestorPath.length; ++j)
					nameString = nameString + '/' + ancestorPath[j];
				// The same round-trip check as matchChildren: a base counts only if the first rule
				// that resolve picks maps it back to childPath.
				String[] mappedName = resolve(ancestorPath);
				if (mappedName == null)
					continue;
				if (mappedName.length != childPath.length)
					continue;
				for(int j = 0; j < childPath.length; ++j)
				{
					if (!mappedName[j].equals(childPath[j]))
						matched = false;
				}
				if (!matched)
					continue;
				vector.addElement(nameString);
			}
		}
		String[] result = new String[vector.size()];
		vector.copyInto(result);
		return result;
	}

	//-----------------------------------------------------------------
	//
	// Finds the matching secondary path, if any, associated with specified path.
	//
	public String[] splitPath(String pathName)
	{
		int slashOffset;
		// Scans backwards for the last '/'; slashOffset ends at -1 when there is none, so the
		// whole string becomes the leaf.
		for(slashOffset = pathName.length() - 1; slashOffset >= 0 && pathName.charAt(slashOffset) != '/'; --slashOffset)
			;
		String leafName = pathName.substring(slashOffset + 1, pathName.length());
		Vector vector = new Vector();
		// Splits everything before the last slash into segments; the inner loop stops on each '/'
		// and the outer ++i steps past it. "a/b/c" gives ["a","b"] plus the leaf "c", and "a//c"
		// yields an empty middle segment.
		for(int i = 0; i <= slashOffset; ++i)
		{
			int tokenStart = i;
			while(pathName.charAt(i) != '/')
				++i;
			vector.addElement(pathName.substring(tokenStart, i));
		}
		String[] basePath = new String[vector.size() + 1];
		vector.copyInto(basePath);
		basePath[basePath.length - 1] = leafName;
		for(int i = 0; i < secondaryRules.length; ++i)
		{
			String[] actualPath = new String[secondaryRules[i].length + basePath.length];
			for(int j = 0; j < secondaryRules[i].length; ++j)
				actualPath[j] = secondaryRules[i][j];
			for(int j = secondaryRules[i].length; j < actualPath.length; ++j)
				actualPath[j] = basePath[j - secondaryRules[i].length];
			// Appends the secondary suffix to the leaf; the first rule whose candidate exists is
			// returned, and null means none exists.
			actualPath[actualPath.length - 1] = basePath[basePath.length - 1] + decipher("ec\n J\u0015");
			if (source.exists(actualPath))
				return actualPath;
		}
		return null;
	}

	//-----------------------------------------------------------------
	//
	// Finds the matching secondary or combined paths, if any, associated with specified path.
	//
	public String[][] findMatches(String[] pathName)
	{
		Vector vector = new Vector();
		// Unlike resolve, no suffix is added here, so the last element of pathName must already
		// carry one; secondary rules are tried before combined ones, and every existing candidate
		// is returned.
		for(int i = 0; i < secondaryRules.length; ++i)
		{
			String[] actualName = new String[secondaryRules[i].length + pathName.length];
			for(int j = 0; j < secondaryRules[i].length; ++j)
				actualName[j] = secondaryRules[i][j];
			for(int j = secondaryRules[i].length; j < actualName.length; ++j)
				actualName[j] = pathName[j - secondaryRules[i].length];
			if (source.exists(actualName))
			{
				vector.addElement(actualName);
			}
		}
		for(int i = 0; i < combinedRules.length; ++i)
		{
			String[] actualName = new String[combinedRules[i].length + pathName.length];
			for(int j = 0; j < combinedRules[i].length; ++j)
				actualName[j] = combinedRules[i][j];
			for(int j = combinedRules[i].length; j < actualName.length; ++j)
				actualName[j] = pathName[j - combinedRules[i].length];
			if (source.exists(actualName))
				vector.addElement(actualName);
		}
		String[][] result = new String[vector.size()][];
		vector.copyInto(result);
		return result;
	}

	//-----------------------------------------------------------
	//
	// Determines the combined or secondary path associated with specified path.
	//
	public String[] resolve(String[] pathName)
	{
		// Returns the first existing candidate, checking combined rules (primary first) and then
		// secondary rules. pathName must be non-empty, since its last element is read to build the
		// suffixed leaf.
		for(int i = 0; i < combinedRules.length; ++i)
		{
			String[] actualName = new String[combinedRules[i].length + pathName.length];
			for(int j = 0; j < combinedRules[i].length; ++j)
				actualName[j] = combinedRules[i][j];
			for(int j = combinedRules[i].length; j < actualName.length; ++j)
				actualName[j] = pathName[j - combinedRules[i].length];
			actualName[actualName.length - 1] = pathName[pathName.length - 1] + decipher("ej~58");
			if (source.exists(actualName))
				return actualName;
		}
		for(int i = 0; i < secondaryRules.length; ++i)
		{
			String[] actualName = new String[secondaryRules[i].length + pathName.length];
			for(int j = 0; j < secondaryRules[i].length; ++j)
				actualName[j] = secondaryRules[i][j];
			for(int j = secondaryRules[i].length; j < actualName.length; ++j)
				actualName[j] = pathName[j - secondaryRules[i].length];
			actualName[actualName.length - 1] = pathName[pathName.length - 1] + decipher("ec\n J\u0015");
			if (source.exists(actualName))
				return actualName;
		}
		return null;
	}

	//-----------------------------------------------------------------
	//
	// Determines if the specified path matches any primary path rule
	//
	public boolean matchesPrefix(String[] locator)
	{
		// True when some primary rule is a proper prefix of locator; a rule as long as locator, or
		// longer, never matches.
		for(int i = 0; i < primaryRules.length; ++i)
		{
			if (primaryRules[i].length >= locator.length)
				continue;
			boolean result = true;
			for(int j = 0; j < primaryRules[i].length; ++j)
				if (!primaryRules[i][j].equals(locator[j]))
				{
					result = false;
					break;
				}
			if (!result)
				continue;
			return true;
		}
		return false;
	}

	//-----------------------------------------------------------
	//
	// Determines if the specified object has a matching set of rules in effect.
	//
	public boolean equals(Object value)
	{
		if (value == this)
			return true;
		if (!(value instanceof PathRules))
			return false;
		PathRules effect = (PathRules)value;
		// Primary rules count only through combinedRules, so two rule sets that divide the same
		// concatenated list differently between primary and combined compare equal.
		if (effect.combinedRules.length != this.combinedRules.length)
			return false;
		if (effect.secondaryRules.length != this.secondaryRules.length)
			return false;
		for(int i = 0; i < combinedRules.length; ++i)
		{
			if (effect.combinedRules[i].length != combinedRules[i].length)
				return false;
			for(int j = 0; j < combinedRules[i].length; ++j)
			{
				if (!effect.combinedRules[i][j].equals(combinedRules[i][j]))
					return false;
			}
		}
		for(int i = 0; i < secondaryRules.length; ++i)
		{
			if (effect.secondaryRules[i].length != secondaryRules[i].length)
				return false;
			for(int j = 0; j < secondaryRules[i].length; ++j)
			{
				if (!effect.secondaryRules[i][j].equals(secondaryRules[i][j]))
					return false;
			}
		}
		return true;
	}

	/**
	 * Subtracts the key characters from the input characters, cycling through the key, and adds
	 * 127 to any result that is zero or negative; the output has the same length as the input.
	 */
	private static String decipher(String input)
	{
		char[] workspace = input.toCharArray();
		char[] key = "7\u007f\u001d>V!".toCharArray();
		int size = workspace.length;
		int keySize = key.length;
		for(int i = 0; i < size; ++i)
		{
			int offset = i % keySize;
			int delta = workspace[i] - key[offset];
			if (delta <= 0)
				delta = delta + 127;
			workspace[i] = (char)delta;
		}
		return new String(workspace);
	}
}
