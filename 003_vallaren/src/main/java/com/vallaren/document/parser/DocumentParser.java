package com.vallaren.document.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Reads the package declaration at the head of a Java source and gives the
 * path of the folder its package tree starts in.
 */
public class DocumentParser {

	/**
	 * Returns the segments of the source root of the file at the given path:
	 * the folder of the file less one segment per package name, or null when
	 * the folders do not match the declared package.
	 */
	public String[] parse(Reader reader, String[] pathParts) throws IOException {
		String[] packageNames = readPackage(reader);

		int rootLength = pathParts.length - 1 - packageNames.length;

		if (rootLength < 0) {
			return null;
		}

		for (int i = 0; i < packageNames.length; i++) {
			if (!packageNames[i].equals(pathParts[rootLength + i])) {
				return null;
			}
		}

		String[] root = new String[rootLength];

		System.arraycopy(pathParts, 0, root, 0, rootLength);

		return root;
	}

	// The names of the package declaration; none for the default package.
	private String[] readPackage(Reader reader) throws IOException {
		StreamTokenizer tokens = new StreamTokenizer(reader);

		tokens.resetSyntax();
		tokens.wordChars('a', 'z');
		tokens.wordChars('A', 'Z');
		tokens.wordChars('0', '9');
		tokens.wordChars('_', '_');
		tokens.wordChars('$', '$');
		tokens.wordChars(128, 0xFFFF);
		tokens.whitespaceChars(0, ' ');
		tokens.slashSlashComments(true);
		tokens.slashStarComments(true);

		Vector names = new Vector();

		if (tokens.nextToken() == StreamTokenizer.TT_WORD
				&& "package".equals(tokens.sval)) {
			while (tokens.nextToken() == StreamTokenizer.TT_WORD) {
				names.addElement(tokens.sval);

				if (tokens.nextToken() != '.') {
					break;
				}
			}
		}

		String[] result = new String[names.size()];

		names.copyInto(result);

		return result;
	}
}
