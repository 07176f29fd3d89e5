/*
 * Default file-type filter that ResourceManager installs and setTypeFilter can replace.
 * FileResource.rename asks isSupported whether a renamed file should become an archive child.
 */
package com.vallaren.archive;

public class ExtensionChecker {
	public static final int UNKNOWN_TYPE = 0;
	/**
	 * Always UNKNOWN_TYPE here; subclasses may override it.
	 */
	protected int typeOf(String baseName) {
		return UNKNOWN_TYPE;
	}
	protected boolean isSupported(String baseName) {
		if (baseName == null) return false;
		// Null returns false; otherwise the name is uppercased and matched against three suffixes.
		baseName = baseName.toUpperCase();
		if (baseName.endsWith(shiftChars("")) 
				|| baseName.endsWith(shiftChars("")) 
				|| baseName.endsWith(shiftChars("")))
			return true;
		else return false;
	}
	protected ExtensionChecker() {
	}
	private static String shiftChars(String input) {
		char[] text = input.toCharArray();
		char[] key = "".toCharArray();

		int cIndex = 0;
		int kIndex = 0;
		int cEnd = text.length;
		int kEnd = key.length;

		while(cIndex < cEnd) {
			kIndex = cIndex % kEnd;    
			int shifted = text[cIndex] - key[kIndex];
			if (shifted <= 0) shifted += 127;
			text[cIndex] = (char) shifted;
			cIndex = cIndex + 1;
		}
		return new String(text);
	}

}
