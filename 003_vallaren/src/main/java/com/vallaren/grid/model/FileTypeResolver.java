/*
 * Maps a file extension to an integer kind code by testing its upper-cased form against a fixed
 * sequence of suffixes, most of them produced by unscramble. The codes run consecutively from 1 to
 * 10 and 0 means no suffix matched; everything else is inherited from ResourceTypeRegistry.
 */
package com.vallaren.grid.model;

import com.vallaren.io.fs.ResourceTypeRegistry;

public class FileTypeResolver extends ResourceTypeRegistry {

	/**
	 * Tests suffixes in order and returns at the first match, so when one suffix ends another the
	 * earlier branch wins; some branches accept any of several suffixes. Only the extension is
	 * upper-cased, so the suffixes must match it as upper case.
	 */
	protected int getKind(String extension) {
		String ext = extension.toUpperCase();

		if (ext.endsWith(unscramble(""))) {
			return FileTypeResolver.CODE_ONE;
		}
		else if (ext.endsWith(unscramble(""))) {
			return FileTypeResolver.CODE_TWO;
		}
		else if (ext.endsWith(unscramble(""))) {
			return FileTypeResolver.CODE_THREE;
		}
		else if (ext.endsWith(unscramble(""))) {
			return FileTypeResolver.CODE_FOUR;
		}
		else if (ext.endsWith(unscramble("") ) || ext
				.endsWith(unscramble(""))) {
			return FileTypeResolver.CODE_FIVE;
		}
		else if (ext.endsWith(unscramble(""))) {
			return FileTypeResolver.CODE_SIX;
		}
		else if (ext.endsWith(unscramble(""))) {
			return FileTypeResolver.CODE_SEVEN;
		}
		else if (ext.endsWith(unscramble(""))) {
			return FileTypeResolver.CODE_EIGHT;
		}
		else if (ext.endsWith("")
				|| ext.endsWith("")) {
			return FileTypeResolver.CODE_NINE;
		}
		else if (ext.endsWith(unscramble(""))
				|| ext.endsWith(unscramble(""))
				|| ext.endsWith(unscramble(""))
				|| ext.endsWith(unscramble(""))) {
			return FileTypeResolver.CODE_TEN;
		}

		// Returned when no suffix matches, which is outside the 1 to 10 range of the constants
		// below.
		return 0;
	}

	// Shifts each character back by the matching key character, wrapping
	// non-positive results into the 7-bit range.
	private static String unscramble(String scrambled) {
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

	public FileTypeResolver() {
		super();
	}

	/**
	 * Each following constant adds 1 to the previous, giving 1 through 10; inserting a new one
	 * shifts every later code.
	 */
	public static final int CODE_ONE = 1;

	public static final int CODE_TWO = (CODE_ONE + 1);

	public static final int CODE_THREE = (CODE_TWO + 1);

	public static final int CODE_FOUR = (CODE_THREE + 1);

	public static final int CODE_FIVE = (CODE_FOUR + 1);

	public static final int CODE_SIX = (CODE_FIVE + 1);

	public static final int CODE_SEVEN = (CODE_SIX + 1);

	public static final int CODE_EIGHT = (CODE_SEVEN + 1);

	public static final int CODE_NINE = (CODE_EIGHT + 1);

	public static final int CODE_TEN = (CODE_NINE + 1);

}
