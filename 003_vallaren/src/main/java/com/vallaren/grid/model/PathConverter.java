/*
 * Converts one path held as an array of name segments to and from a string, as a ValueType with a
 * shared INSTANCE that matches only String[] values. format joins the segments with
 * File.separatorChar and adds a leading separator when that character is '/'; parse tokenizes the
 * input back into an array sized by countTokens.
 */
package com.vallaren.grid.model;

import com.vallaren.color.ParseException;
import com.vallaren.cache.convert.ValueType;

import java.io.File;
import java.util.StringTokenizer;

class PathConverter implements ValueType {
	public Object defaultValue() {
		return new String[0];
	}

	public String format(Object value) {
		String[] path = (String[]) value;

		// An empty array formats to an empty string rather than a lone separator; e.g.
		// {"home","me"} on a '/' system becomes "/home/me".
		if (path.length == 0) {
			return "";
		}

		StringBuffer buffer = new StringBuffer();

		if (File.separatorChar == '/') {
			buffer.append(File.separatorChar);
		}

		buffer.append(path[0]);

		for (int i = 1; i < path.length; i++) {
			buffer.append(File.separatorChar);
			buffer.append(path[i]);
		}

		return buffer.toString();
	}

	public String typeName() {
		return decode("");
	}

	public boolean matches(Object probe) {
		return probe instanceof String[];
	}

	protected PathConverter() {
		super();
	}

	public Object parse(String input) throws ParseException {
		StringTokenizer tok = new StringTokenizer(input, "");

		String[] result = new String[tok.countTokens()];

		// The index advances only as tokens are stored, so the array fills in order with no gaps.
		for (int i = 0; tok.hasMoreTokens();) {
			result[i++] = tok.nextToken();
		}

		return result;
	}

	public static final PathConverter INSTANCE = new PathConverter();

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
