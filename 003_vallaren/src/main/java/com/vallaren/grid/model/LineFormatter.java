/*
 * Listens to text buffer edits and reports each one to the owning ResourceAccessor's listener,
 * tagged with this formatter's path segments and a flag telling whether the edit only touched
 * ignorable whitespace. For inserts, changes and line breaks the flag starts true (for text edits
 * only if the affected characters are all spaces or tabs) and is cleared when the edit sits
 * between two characters that needsSpace says must stay apart, or when the offset is inside an
 * open string or char literal. Line break events also clear it when a line comment precedes the
 * break and non-blank text follows. Selection, range, buffer and reset callbacks do nothing.
 */
package com.vallaren.grid.model;

import com.vallaren.editor.view.TextBuffer;
import com.vallaren.editor.view.TextBufferListener;

class LineFormatter implements TextBufferListener {
	public void onSelectionChanged(TextBuffer source, int start, int end) {
	}

	public void onRangeChanged(TextBuffer source, int start, int end) {
	}

	public void onBufferChanged(TextBuffer source) {
	}

	/**
	 * Reads the changed characters from the line itself and reports through onBlockStart; e.g. for
	 * "a  b" with offset 1 and length 2, both spaces pass, then needsSpace('a','b') is true, so
	 * the flag becomes false.
	 */
	public void onTextChanged(TextBuffer source, int offset, int line,
			int length) {
		boolean empty = true;

		for (int i = offset; i < offset + length; i++) {
			if (source.charAt(i, line) != ' ' && source.charAt(i, line) != '\t') {
				empty = false;
			}
		}

		// The neighbour check needs characters on both sides, so an edit at the line start or
		// reaching the line end keeps the whitespace result.
		if (empty
				&& offset > 0
				&& offset + length < source.getRowLength(line)
				&& needsSpace(source.charAt(offset - 1, line), source.charAt(
						offset + length, line))) {
			empty = false;
		}

		if (empty && endsInString(source, line, offset)) {
			empty = false;
		}

		ResourceAccessor.getListener(accessor).onBlockStart(pathParts, line,
				offset, length, empty);

	}

	/**
	 * Inspects the inserted buffer rather than the line, compares the characters at offset - 1 and
	 * offset, and reports through onBlockEnd.
	 */
	public void onTextInserted(TextBuffer source, int offset, int line,
			int length, char[] buffer) {
		boolean empty = true;

		for (int i = 0; i < buffer.length; i++) {
			if (buffer[i] != ' ' && buffer[i] != '\t') {
				empty = false;
			}
		}

		if (empty
				&& offset > 0
				&& offset < source.getRowLength(line)
				&& needsSpace(source.charAt(offset - 1, line), source.charAt(
						offset, line))) {
			empty = false;
		}

		if (empty && endsInString(source, line, offset)) {
			empty = false;
		}

		ResourceAccessor.getListener(accessor).onBlockEnd(pathParts, line,
				offset, length, empty);
	}

	/**
	 * Removals are reported through onBlockUpdate with the flag fixed at false, so a removal is
	 * never marked as ignorable.
	 */
	public void onTextRemoved(TextBuffer source, int offset, int line,
			int length, char[] buffer) {
		ResourceAccessor.getListener(accessor).onBlockUpdate(pathParts, line,
				offset, length, false);
	}

	// Detects a "//" line comment before the given offset.
	private boolean hasLineComment(TextBuffer source, int line, int offset) {
		// SLASH means the previous character was '/', so a second '/' right after it returns true;
		// e.g. "a/b//c" with offset 6 passes the lone slash, resets on 'b', then matches at index
		// 4.
		final int START = 0;

		final int SLASH = 1;

		int state = START;

		for (int i = 0; i < offset; i++) {
			char c = source.charAt(i, line);

			if (state == START) {
				if (c == '/') {
					state = SLASH;
				}
			}
			else {
				if (c == '/') {
					return true;
				}
				else {
					state = START;
				}
			}
		}

		return false;
	}

	// Tells whether the offset lies inside an unterminated string or char literal.
	private boolean endsInString(TextBuffer source, int line, int offset) {
		// Scans from the line start up to offset; e.g. for x = "ab with offset 7 the scan ends in
		// DOUBLE and returns true, while a quote of the other kind inside a literal is ignored.
		final int NORMAL = 0;

		final int SINGLE = 1;

		final int DOUBLE = 2;

		int state = NORMAL;

		for (int i = 0; i < offset; i++) {
			char c = source.charAt(i, line);

			if (state == NORMAL) {
				switch (c) {
					case '\'':
						state = SINGLE;
						break;

					case '\"':
						state = DOUBLE;
						break;
				}
			}
			else if (state == SINGLE) {
				switch (c) {
					case '\'':
						state = NORMAL;
						break;

					case '\\':
						// Skipping the escaped character keeps an escaped quote from closing the
						// literal; if the skip reaches offset the loop simply ends.
						i++;
						break;
				}
			}
			else {
				switch (c) {
					case '\"':
						state = NORMAL;
						break;

					case '\\':
						i++;
						break;
				}
			}
		}

		return state != NORMAL;
	}

	/**
	 * Compares the character before offset on line with the first character of line + 1, reporting
	 * through onLineStart.
	 */
	public void onLineInserted(TextBuffer source, int offset, int line) {
		boolean empty = true;

		if (offset > 0
				&& source.getRowLength(line + 1) > 0
				&& needsSpace(source.charAt(offset - 1, line), source.charAt(0,
						line + 1))) {
			empty = false;
		}

		if (empty && endsInString(source, line, offset)) {
			empty = false;
		}

		// When line + 1 has non-blank text and a '//' precedes offset, the break matters, since
		// without it that text would fall inside the comment; a blank next line keeps the flag.
		if (empty) {
			for (int i = 0; i < source.getRowLength(line + 1); i++) {
				if (source.charAt(i, line + 1) != ' '
						&& source.charAt(i, line + 1) != '\t') {
					if (hasLineComment(source, line, offset)) {
						empty = false;
					}

					break;
				}
			}
		}

		ResourceAccessor.getListener(accessor).onLineStart(pathParts, line,
				offset, empty);
	}

	/**
	 * Same checks as onLineInserted, but the neighbours are at offset - 1 and offset on the same
	 * line, non-blank text is searched from offset to the line end, and the report goes through
	 * onLineEnd.
	 */
	public void onLineRemoved(TextBuffer source, int offset, int line) {
		boolean empty = true;

		if (offset > 0
				&& offset < source.getRowLength(line)
				&& needsSpace(source.charAt(offset - 1, line), source.charAt(
						offset, line))) {
			empty = false;
		}

		if (empty && endsInString(source, line, offset)) {
			empty = false;
		}

		if (empty) {
			for (int i = offset; i < source.getRowLength(line); i++) {
				if (source.charAt(i, line) != ' '
						&& source.charAt(i, line) != '\t') {
					if (hasLineComment(source, line, offset)) {
						empty = false;
					}

					break;
				}
			}
		}

		ResourceAccessor.getListener(accessor).onLineEnd(pathParts, line,
				offset, empty);
	}

	// Tells whether two adjacent characters would form a different token if
	// the whitespace between them were removed.
	private boolean needsSpace(char prev, char hit) {
		// True for two identifier characters, an '=' after any compound-assignment or comparison
		// operator, doubled >, <, +, -, & or |, comment markers built from / and *, a digit beside
		// '.', '+' or '-', and '.' before f, F, d or D; e.g. needsSpace('-', '5') is true because
		// joining gives "-5".
		if (Character.isJavaIdentifierPart(prev)
				&& Character.isJavaIdentifierPart(hit)) {
			return true;
		}

		switch (hit) {
			case '=':
				switch (prev) {
					case '=':
					case '+':
					case '-':
					case '*':
					case '/':
					case '&':
					case '|':
					case '^':
					case '%':
					case '<':
					case '>':
					case '!':
						return true;
				}
				break;

			case '>':
				if (prev == '>') {
					return true;
				}
				break;

			case '<':
				if (prev == '<') {
					return true;
				}
				break;

			case '+':
				if (prev == '+') {
					return true;
				}
				break;

			case '-':
				if (prev == '-') {
					return true;
				}
				break;

			case '*':
				if (prev == '/') {
					return true;
				}
				break;

			case '&':
				if (prev == '&') {
					return true;
				}
				break;

			case '|':
				if (prev == '|') {
					return true;
				}
				break;

			case '/':
				if (prev == '/' || prev == '*') {
					return true;
				}
				break;
		}

		if (hit == '.' && Character.isDigit(prev)) {
			return true;
		}

		if (prev == '.') {
			if (Character.isDigit(hit)) {
				return true;
			}

			switch (hit) {
				case 'f':
				case 'F':
				case 'd':
				case 'D':
					return true;
			}
		}

		if (prev == '+' && Character.isDigit(hit)) {
			return true;
		}

		if (prev == '-' && Character.isDigit(hit)) {
			return true;
		}

		return false;
	}

	public void onBufferReset(TextBuffer source) {
	}

	private final ResourceAccessor accessor;

	/**
	 * The path segments are stored as given and passed unchanged with every report.
	 */
	public LineFormatter(ResourceAccessor accessor, String[] pathParts) {
		this.accessor = accessor;
		this.pathParts = pathParts;
	}

	private String[] pathParts;
}
