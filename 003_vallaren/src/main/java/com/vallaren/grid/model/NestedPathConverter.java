/*
 * Converts a list of paths, each held as an array of name segments, to and from one string as a
 * ValueType. format joins segments with File.separatorChar, prefixes each path with a separator
 * when that character is '/', and puts File.pathSeparatorChar between paths; parse splits on
 * File.pathSeparator first and then splits each path again. A shared INSTANCE is exposed, and
 * matches accepts only String[][] values.
 */
package com.vallaren.grid.model;

import com.vallaren.color.ParseException;
import com.vallaren.cache.convert.ValueType;

import java.io.File;
import java.util.StringTokenizer;

class NestedPathConverter implements ValueType {
	public Object defaultValue() {
		return new String[0][0];
	}

	/**
	 * On a system using '/' and ':', {{"usr","lib"},{"tmp"}} becomes "/usr/lib:/tmp"; an empty
	 * inner array contributes only its leading separator and an empty outer array gives "".
	 */
	public String format(Object value) {
		String[][] paths = (String[][]) value;

		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < paths.length; i++) {
			if (File.separatorChar == '/') {
				buffer.append(File.separatorChar);
			}

			if (paths[i].length != 0) {
				buffer.append(paths[i][0]);

				for (int j = 1; j < paths[i].length; j++) {
					buffer.append(File.separatorChar);
					buffer.append(paths[i][j]);
				}
			}

			if (i != paths.length - 1) {
				buffer.append(File.pathSeparatorChar);
			}
		}

		return buffer.toString();
	}

	public String typeName() {
		return decode("");
	}

	public boolean matches(Object probe) {
		return probe instanceof String[][];
	}

	protected NestedPathConverter() {
		super();
	}

	public Object parse(String input) throws ParseException {
		StringTokenizer tok = new StringTokenizer(input, File.pathSeparator);

		// countTokens sizes the outer array before reading, and StringTokenizer drops empty
		// entries between adjacent separators, so they produce no path.
		String[][] result = new String[tok.countTokens()][];

		for (int i = 0; tok.hasMoreTokens(); i++) {
			String path = tok.nextToken();

			StringTokenizer tok2 = new StringTokenizer(path, "");

			result[i] = new String[tok2.countTokens()];

			for (int j = 0; tok2.hasMoreTokens(); j++) {
				result[i][j] = tok2.nextToken();
			}
		}

		return result;
	}

	public static final NestedPathConverter INSTANCE = new NestedPathConverter();

	// Shifts each character back by the matching key character, wrapping
	// non-positive results into the 7-bit range.
	private static String decode(String scrambled) {
		char[] text = scrambled.toCharArray();

		char[] password = "".toCharArray();

		int last = text.length;
		int num = password.length;

		for (int i = 0; i < last; i++) {
			int index = i % num;

			int temp = text[i] - password[index];

			if (temp <= 0) {
				temp += 127;
			}

			text[i] = (char) temp;
		}

		return new String(text);
	}
}
