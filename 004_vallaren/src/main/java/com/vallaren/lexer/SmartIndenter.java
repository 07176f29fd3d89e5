/*
 * Re-indents a range of document lines by reading the text token by token and rewriting each
 * line's leading whitespace to a computed visual column. indentLine positions the scanner at the
 * unmatched brace that encloses the range, or at the top of the document, primes it with
 * advanceToken, and then descends through indentBlock, indentStatements and the keyword-specific
 * methods. Each of those methods adds multiples of indentWidth to the defIndent it receives and
 * calls writeIndent. The scanner fields nextLine, offset, line, column and state are shared by
 * every method. Each method expects state to already hold the current token and leaves it on the
 * first token it did not handle. getIndent, computeColumn and countIndentChars wrap indentLine so
 * an editor can reindent one line and then learn the new caret column or whitespace count.
 */
package com.vallaren.lexer;

import com.vallaren.text.Position;

public class SmartIndenter implements Indenter {

	/**
	 * Token kinds produced by advanceToken; STATE_PLAIN marks a line end rather than a character,
	 * and no constant uses the value 15.
	 */
	private static final int STATE_PLAIN = 0;
	private static final int STATE_CLOSE_BRACE = 1;
	private static final int STATE_OPEN_BRACE = 2;
	private static final int STATE_CLOSE_PAREN = 3;
	private static final int STATE_OPEN_PAREN = 4;
	private static final int STATE_SEMICOLON = 5;
	private static final int STATE_IF = 6;
	private static final int STATE_CONDITION_KEYWORD = 7;
	private static final int STATE_IF_CONTINUATION = 8;
	private static final int STATE_DO = 9;
	private static final int STATE_HEADER_KEYWORD = 10;
	private static final int STATE_LABEL = 11;
	private static final int STATE_OTHER_LABEL = 12;
	private static final int STATE_COLON = 13;
	private static final int STATE_COMMA = 14;
	private static final int STATE_TEXT = 16;

	/**
	 * Public style switches read during each pass; changing them takes effect on the next
	 * indentLine call.
	 */
	public boolean strictMode = false;
	public boolean alignElse = false;
	public boolean indentCaseLabels = true;
	public boolean indentComments = false;
	public boolean indentAfterParen = true;
	public boolean indentAfterControlParen = false;
	public boolean lineCommentIndent = true;
	public boolean noReindent = false;

	private static final boolean VERBOSE = false;

	/**
	 * Set at the start of every indentLine call, so all private helpers assume indentLine has run
	 * first.
	 */
	private EditorComponent document;
	private int indentWidth;
	private int firstLine;
	private int lastLine;
	/**
	 * line and column give the position of the current token, while nextLine and offset are the
	 * scan cursor that the next advanceToken call reads from.
	 */
	private int line;
	private int column;
	private int nextLine;
	private int offset;
	private int state;
	/**
	 * Highest line already written this pass; reset to -1 per indentLine so writeIndent touches
	 * each line at most once.
	 */
	private int lastIndentedLine;

	public boolean enabled = true;

	public int getIndent(EditorComponent editor, int line) {
		if (enabled) {
			int caretColumn = editor.getCaretColumn();
			int oldLength = editor.getDocument().getLineLength(
					line);
			indentLine(editor, line, line);
			int newLength = editor.getDocument().getLineLength(
					line);
			// Shifts the caret by the change in line length, clamped at zero: caret 3 with the
			// line growing from 10 to 14 characters returns 7. When disabled, the caret column is
			// returned unchanged.
			return (caretColumn + newLength - oldLength < 0) ? 0
					: (caretColumn + newLength - oldLength);
		} else
			return editor.getCaretColumn();
	}

	public void indentLine(EditorComponent editor, int first, int last) {
		if (enabled) {
			// The range is clamped to existing lines. Tokens outside it are still scanned to learn
			// the depth, but writeIndent edits only lines inside it.
			first = Math.max(0, first);
			last = Math.min(editor.getDocument().getLineCount() - 1,
					last);
			document = editor;
			indentWidth = document.getIndentWidth();
			firstLine = first;
			lastLine = last;
			lastIndentedLine = -1;

			// Starting at the enclosing brace avoids tokenizing the whole document. With no
			// enclosing brace, scanning starts at the top at depth 0.
			Position pos = findOpeningBrace(first, 0);
			if (pos == null) {
				nextLine = 0;
				offset = 0;
				advanceToken();
				indentBlock(0);
			} else {
				nextLine = pos.getLine();
				offset = pos.getColumn();
				// The cursor sits on the brace itself, so this call sets state to
				// STATE_OPEN_BRACE. indentNextLine then treats that brace line's existing indent
				// as the block's base depth.
				advanceToken();
				indentNextLine(leadingIndent(pos));
			}
		}
	}

	// Scans backwards for the unmatched '{' that encloses the given position.
	private Position findOpeningBrace(int line, int col) {
		int braceBalance = 0;
		do {
			col--;
			while (col < 0) {
				line--;
				if (line < 0)
					return null;
				col = document.getDocument().getLineLength(line) - 1;
			}
			switch (document.getDocument().charAt(col, line)) {
			case '{':
				if (Math.abs(document.getDocument().getIndexAt(col, line)) == 5) {
					braceBalance--;
				}
				break;
			case '}':
				if (Math.abs(document.getDocument().getIndexAt(col, line)) == 5) {
					braceBalance++;
				}
				break;
			}
		} while (braceBalance >= 0);
		return new Position(line, col);
	}

	private int visualColumn(int lineNo, int index) {
		if (lineNo < 0)
			return 0;
		// A tab advances to the next multiple of the tab size. With tab size 4, the text "ab\t"
		// gives 2, then 6 rounded down to 4. The result is the visual width of the first index
		// characters.
		int visualOffset = 0;
		int i = 0;
		while (i < document.getDocument().getLineLength(lineNo)
				&& i < index) {
			switch (document.getDocument().charAt(i, lineNo)) {
			case '\t':
				visualOffset += document.getTabSize();
				visualOffset = (visualOffset / document.getTabSize())
						* document.getTabSize();
				break;
			default:
				visualOffset++;
				break;
			}
			i++;
		}
		return visualOffset;
	}

	private int leadingIndent(Position pos) {
		if (pos.getLine() < 0)
			return 0;
		if (pos.getLine() >= document.getDocument().getLineCount())
			return 0;
		// Same tab rounding as visualColumn, stopping at the first non-blank character. A line
		// made only of whitespace returns its full width, and an out-of-range line returns 0.
		int defIndent = 0;
		int i = 0;
		while (i < document.getDocument().getLineLength(pos.getLine())) {
			char ch = document.getDocument().charAt(i, pos.getLine());
			switch (ch) {
			case ' ':
				defIndent++;
				break;
			case '\t':
				defIndent += document.getTabSize();
				defIndent = (defIndent / document.getTabSize())
						* document.getTabSize();
				break;
			default:
				return defIndent;
			}
			i++;
		}
		return defIndent;
	}

	private int countLeadingBlanks(int line) {
		if (line < 0)
			return 0;
		if (line >= document.getDocument().getLineCount())
			return 0;
		// Counts characters rather than visual columns, so a tab counts as one.
		int count = 0;
		while (true) {
			if (count < document.getDocument().getLineLength(line)) {
				switch (document.getDocument().charAt(count, line)) {
				case ' ':
				case '\t':
					count++;
					break;
				default:
					return count;
				}
			} else
				return count;
		}
	}

	private boolean isAlignedTo(int line, int offset) {
		if (line < 0) {
			// We are trying to indent before the first line.
			return true;
		}

		// True only when the whitespace is already in writeIndent's canonical form: tabs, then at
		// most tabSize-1 spaces, then a non-blank character. With tab size 4 and offset 6, "\t  x"
		// matches. Six spaces do not match, because a space remains after three are consumed.
		int i = 0;
		int tabbedIndent = 0;

		// Count the leading tabs.
		while (i < document.getDocument().getLineLength(line)) {
			switch (document.getDocument().charAt(i, line)) {
			case ' ':
				break;
			case '\t':
				tabbedIndent += document.getTabSize();
				tabbedIndent = (tabbedIndent / document.getTabSize())
						* document.getTabSize();
				i++;
				continue;
			default:
				break;
			}
			break;
		}

		// Then fewer than one tab width of spaces.
		int count = 0;
		while (i < document.getDocument().getLineLength(line)
				&& count < document.getTabSize() - 1) {
			count++;
			switch (document.getDocument().charAt(i, line)) {
			case ' ':
				tabbedIndent++;
				i++;
				continue;
			default:
				break;
			}
			break;
		}

		// Any tab or space left over means the line is not aligned.
		while (i < document.getDocument().getLineLength(line)) {
			char ch = document.getDocument().charAt(i, line);
			if (ch == '\t')
				return false;
			else if (ch == ' ')
				return false;
			else
				break;
		}

		return tabbedIndent == offset;
	}

	private void writeIndent(int offset) {
		// Each line is indented at most once per pass.
		if (line <= lastIndentedLine) {
			return;
		} else {
			// The guard matters because several walkers call writeIndent for the same line: the
			// first token of a line fixes its indent, and later calls for that line do nothing.
			lastIndentedLine = line;
		}

		// if out of bounds for the indenting range, return.
		if (firstLine > line || line > lastLine)
			return;

		// Lines accepted by isLineComment keep their whitespace unless indentComments is on.
		if (!indentComments && isLineComment(line))
			return;

		if (isBlockCommentLine(line)) {
			// A line that starts inside a block comment gets one extra column.
			offset++;
		}

		// A label outdented with indentCaseLabels off can ask for defIndent - indentWidth below zero
		// at the top level.
		if (offset < 0)
			offset = 0;

		// Returning early leaves an already correct line untouched, so no edit is made to the
		// document.
		if (isAlignedTo(line, offset))
			return;

		int oldLength = document.getDocument().getLineLength(line);

		// The leading whitespace length is measured before deletion so that column can later be
		// compared against it.
		int leadingBlanks = 0;
		while (leadingBlanks < document.getDocument().getLineLength(
				line)) {
			switch (document.getDocument().charAt(leadingBlanks,
					line)) {
			case ' ':
			case '\t':
				leadingBlanks++;
				continue;
			default:
				break;
			}
			break;
		}

		// Remove leading tabs and/or whitespace
		document.getDocument2().deleteChars(0, line, leadingBlanks, document);

		// The indent is rebuilt as tabs followed by spaces. With tab size 4 and offset 10, this
		// gives 2 tabs and 2 spaces.
		int tmp = offset % document.getTabSize();
		int tabs = offset / document.getTabSize();

		char[] indent = new char[tmp + tabs];

		for (int i = 0; i < tabs; i++)
			indent[i] = '\t';
		for (int i = 0; i < tmp; i++)
			indent[i + tabs] = ' ';

		// Replacing eight spaces with two tabs (tab size 4) shortens the line by 6. A token at
		// column 8 then moves to column 2 in the step below.
		document.getDocument2().insertChars(0, line, indent, document);

		// Shift the token positions on this line by the change in length.
		if (column >= leadingBlanks)
			column += document.getDocument().getLineLength(line)
					- oldLength;
		// The scan cursor is still on this line, so it shifts by the same amount; this keeps the
		// following advanceToken calls reading the intended characters.
		if (nextLine == line && this.offset != 0)
			this.offset += document.getDocument().getLineLength(line)
					- oldLength;
	}

	/**
	 * Called for a typed character to decide whether to reindent the line, and returns the caret
	 * column adjusted for any change in the line's length.
	 */
	public int computeColumn(EditorComponent editor, char c, int line, int caretColumn) {
		if (enabled) {
			switch (c) {
			case '(':
			case ')':
			case '{':
			case '}': {
				int i = 0;

				// If there's anything except whitespace from the
				// beginning of this line to caretColumn, don't
				// indent. The value of 1 for caretColumn is the
				// first character of the line, so we subtract 1.
				while (i < caretColumn - 1) {
					// Any non-blank character before the caret means the bracket is not the first
					// thing on the line, so the caret is returned unchanged.
					switch (editor.getDocument().charAt(i, line)) {
					case ' ':
					case '\t':
						i++;
						continue;
					default:
						return caretColumn;
					}
				}

				int oldLength = editor.getDocument().getLineLength(line);
				indentLine(editor, line, line);
				int newLength = editor.getDocument()
						.getLineLength(line);

				return (caretColumn + newLength - oldLength < 0) ? 0
						: (caretColumn + newLength - oldLength);
			}
			case '*': {
				// The character before the caret is checked. Only markers 7 and 8 trigger a
				// reindent. Otherwise the code falls through, and since '*' is not an identifier
				// character, caretColumn is returned.
				int marker = Math.abs(editor.getDocument().getIndexAt(
						caretColumn - 1, line));

				if ((marker != 8) && (marker != 7))
					break;

				int oldLength = editor.getDocument().getLineLength(line);
				indentLine(editor, line, line);
				int newLength = editor.getDocument().getLineLength(
						line);

				return (caretColumn + newLength - oldLength < 0) ? 0
						: (caretColumn + newLength - oldLength);
			}
			default:
				break;
			}

			if (Character.isJavaIdentifierPart(c)) {
				int i = 0;
				while (i < caretColumn - 1) {
					switch (editor.getDocument().charAt(i, line)) {
					case ' ':
					case '\t':
						i++;
						continue;
					default:
						// Reindent only if everything from the first
						// non-blank character up to the caret is one
						// word token.
						for (; i < caretColumn - 1; i++) {
							// Each character from the first non-blank one up to the caret must
							// carry marker 2; any other marker stops the reindent.
							if (Math.abs(editor.getDocument().getIndexAt(i, line)) != 2) {
								return caretColumn;
							}
						}

						int oldLength2 = editor.getDocument().getLineLength(
								line);
						indentLine(editor, line, line);
						int newLength2 = editor.getDocument().getLineLength(
								line);

						return (caretColumn + newLength2 - oldLength2 < 0) ? 0
								: (caretColumn + newLength2 - oldLength2);
					}
				}
				return caretColumn;
			}
		}
		return caretColumn;
	}

	public int countIndentChars(EditorComponent editor, int line) {
		if (enabled) {
			// The count is in characters, not visual columns, so it can be used directly as a
			// caret column.
			indentLine(editor, line, line);
			return countLeadingBlanks(line);
		} else {
			// Copy the leading whitespace of the previous line.
			int leadingBlanks = 0;
			// When disabled, this copies the previous line's leading spaces and tabs into the same
			// positions of this line. It stops at the first other character and returns how many
			// were copied.
			TextBuffer buffer = editor.getDocument2();
			while (leadingBlanks < buffer.getLineLength(line - 1)) {
				switch (buffer.charAt(leadingBlanks, line - 1)) {
				case ' ':
					buffer.insertChar(leadingBlanks, line, ' ', editor);
					break;
				case '\t':
					buffer.insertChar(leadingBlanks, line, '\t', editor);
					break;
				default:
					return leadingBlanks;
				}
				leadingBlanks++;
			}
			return leadingBlanks;
		}
	}

	private void indentNextLine(int defIndent) {
		// A '{' is written at defIndent and consumed. The block body goes one level deeper, and a
		// closing '}' returns to defIndent: with defIndent 8 and width 4, that is 8, 12, 8. If the
		// current token is not '{', the body is still indented one level.
		switch (state) {
		case STATE_OPEN_BRACE:
			writeIndent(defIndent);
			advanceToken();
			break;
		}
		indentBlock(defIndent + indentWidth);
		switch (state) {
		case STATE_CLOSE_BRACE:
			writeIndent(defIndent);
			advanceToken();
			break;
		}
	}

	private void indentBlock(int defIndent) {
		for (;;) {
			// Runs until a '}', which is left for the caller to consume, or until the scan passes
			// lastLine. Because advanceToken keeps increasing line past the end of the document,
			// this loop always ends.
			switch (state) {
			case STATE_PLAIN:
				// At a line end, only a line with no tokens, such as a blank line or a
				// comment-only line, is still unwritten. Such a line gets the block depth here.
				writeIndent(defIndent);
				advanceToken();
				if (line > lastLine)
					return;
				break;
			case STATE_CLOSE_BRACE:
				return;
			case STATE_LABEL:
			case STATE_OTHER_LABEL:
				// With indentCaseLabels on, a label sits at block level and its statements one level
				// deeper. With it off, the label is outdented one level and its statements stay at
				// block level.
				if (indentCaseLabels) {
					// With defIndent 4 and width 4: when on, the label goes at 4 and its
					// statements at 8. When off, the label goes at 0 and its statements at 4.
					writeIndent(defIndent);
					indentStatement(defIndent + indentWidth);
				} else {
					writeIndent(defIndent - indentWidth);
					indentStatement(defIndent);
				}
				break;
			default:
				writeIndent(defIndent);
				indentStatements(defIndent);
				break;
			}
		}
	}

	// Skips a label up to its colon, then indents the statements under it.
	private void indentStatement(int defIndent) {
		// Consumes the label word, then any parens, commas and text up to a marker-4 colon, which
		// is also consumed.
		advanceToken();
		while (true) {
			switch (state) {
			case STATE_CLOSE_PAREN:
			case STATE_OPEN_PAREN:
			case STATE_COMMA:
			case STATE_TEXT:
				advanceToken();
				continue;
			case STATE_COLON:
				advanceToken();
				break;
			default:
				break;
			}
			// Indents the statements under the label until a '}' or another label, which it leaves
			// unconsumed for indentBlock.
			while (true) {
				switch (state) {
				case STATE_PLAIN:
					writeIndent(defIndent);
					advanceToken();
					if (line > lastLine)
						return;
					break;
				case STATE_CLOSE_BRACE:
				case STATE_LABEL:
				case STATE_OTHER_LABEL:
					return;
				default:
					writeIndent(defIndent);
					indentStatements(defIndent);
					break;
				}
			}
		}
	}

	private void indentDo(int defIndent) {
		// Expects the body, then a STATE_CONDITION_KEYWORD word, a parenthesized part and an
		// optional ';'. Lines that end between these pieces get one extra level. If an expected
		// token is missing, the method returns and leaves that token in state for the caller.
		advanceToken();
		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state == STATE_OPEN_BRACE) {
			indentNextLine(defIndent);
		} else {
			indentStatements(defIndent + indentWidth);
		}

		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state != STATE_CONDITION_KEYWORD)
			return;

		writeIndent(defIndent);
		advanceToken();

		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state != STATE_OPEN_PAREN)
			return;

		// checkForBlocks is true, so the condition's continuation lines follow
		// indentAfterControlParen.
		indentWithinParens(defIndent, false, true);

		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state == STATE_SEMICOLON) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
		}
	}

	private void indentWithinParens(int defIndent, boolean allowSemicolons,
			boolean checkForBlocks) {
		if (state != STATE_OPEN_PAREN)
			return;

		writeIndent(defIndent);
		// The indent is written before the paren's column is measured, so parenColumn reflects the
		// rewritten whitespace. For "\tif (" with tab size 4, the '(' is at visual 7, so aligned
		// contents go to column 8.
		int parenColumn = visualColumn(line, column);
		advanceToken();

		// Aligned mode is used when reindenting is allowed and either strictMode is set or the
		// text continues on the paren's line. Otherwise the indented mode below is used.
		if (!noReindent && (strictMode || state != STATE_PLAIN)) {
			// Align the contents of the parens with the column after the
			// open paren (they can span multiple lines).
			aligned: while (true) {
				switch (state) {
				case STATE_PLAIN:
					writeIndent(parenColumn + 1);
					if (line > lastLine)
						return;
					advanceToken();
					continue;
				default:
					while (true) {
						switch (state) {
						case STATE_PLAIN:
							writeIndent(parenColumn + 1);
							advanceToken();

							if (line > lastLine)
								return;

							// Plain parens, with neither flag set, follow indentAfterParen, and
							// control or header parens follow indentAfterControlParen. When the
							// chosen flag is on, lines after a wrapped line get one extra
							// indentWidth until a comma or semicolon drops back to the outer loop.
							if ((!checkForBlocks && !allowSemicolons) ? indentAfterParen
									: indentAfterControlParen) {
								while (true) {
									switch (state) {
									case STATE_PLAIN:
										writeIndent(parenColumn + 1 + indentWidth);
										advanceToken();
										if (line > lastLine)
											return;
										continue;
									case STATE_OPEN_BRACE:
										writeIndent(parenColumn + 1);
										indentNextLine(defIndent + indentWidth);
										continue;
									case STATE_CLOSE_PAREN:
										writeIndent(parenColumn);
										advanceToken();
										return;
									case STATE_OPEN_PAREN:
										writeIndent(parenColumn + 1 + indentWidth);
										indentWithinParens(parenColumn + 1 + indentWidth,
												false, false);
										continue;
									case STATE_SEMICOLON:
										if (!allowSemicolons)
											return;
										writeIndent(defIndent + indentWidth);
										advanceToken();
										continue aligned;
									case STATE_COLON:
									case STATE_TEXT:
										writeIndent(parenColumn + 1 + indentWidth);
										advanceToken();
										continue;
									case STATE_COMMA:
										writeIndent(parenColumn + 1 + indentWidth);
										advanceToken();
										continue aligned;
									default:
										return;
									}
								}
							}
							continue;
						case STATE_OPEN_BRACE:
							writeIndent(parenColumn + 1);
							indentNextLine(defIndent + indentWidth);
							continue;
						case STATE_CLOSE_PAREN:
							writeIndent(parenColumn);
							advanceToken();
							return;
						case STATE_OPEN_PAREN:
							// If the nested '(' ends its line, it is placed at the alignment
							// column and its contents fall into indented mode. Otherwise the
							// nested parens start one level deeper and align to their own paren.
							if (isPeekPlain()) {
								writeIndent(parenColumn + 1);
								indentWithinParens(parenColumn + 1, false, false);
								continue;
							}
							writeIndent(parenColumn + 1 + indentWidth);
							indentWithinParens(parenColumn + 1 + indentWidth, false,
									false);
							continue;
						case STATE_SEMICOLON:
							// Only header-keyword parens allow semicolons, and each one goes at
							// defIndent plus one level. Elsewhere a ';' ends the scan without
							// being consumed, so the caller sees it.
							if (!allowSemicolons)
								return;
							writeIndent(defIndent + indentWidth);
							advanceToken();
							continue;
						case STATE_COLON:
						case STATE_TEXT:
							writeIndent(parenColumn + 1);
							advanceToken();
							continue;
						case STATE_COMMA:
							writeIndent(parenColumn + 1);
							advanceToken();
							// Line ends after a comma keep the alignment column. The bounds check
							// comes before advancing, because advancing past the last document
							// line would move line further out of range.
							while (state == STATE_PLAIN) {
								writeIndent(parenColumn + 1);
								if (line > lastLine)
									return;
								advanceToken();
							}
							continue;
						default:
							return;
						}
					}
				}
			}
		}

		// Indent the contents of the parens one level deeper than the
		// statement.
		indented: while (true) {
			switch (state) {
			case STATE_PLAIN:
				writeIndent(defIndent + indentWidth);
				advanceToken();
				if (line > lastLine)
					return;
				continue;
			default:
				while (true) {
					switch (state) {
					case STATE_PLAIN:
						writeIndent(defIndent + indentWidth);
						advanceToken();

						if (line > lastLine)
							return;

						// Same flag choice as aligned mode, with two levels for wrapped lines that
						// follow a wrapped line.
						if ((!checkForBlocks && !allowSemicolons) ? indentAfterParen
								: indentAfterControlParen) {
							while (true) {
								switch (state) {
								case STATE_PLAIN:
									writeIndent(defIndent + indentWidth + indentWidth);
									advanceToken();
									if (line > lastLine)
										return;
									continue;
								case STATE_OPEN_BRACE:
									writeIndent(defIndent + indentWidth);
									indentNextLine(defIndent + indentWidth);
									continue;
								case STATE_CLOSE_PAREN:
									writeIndent(defIndent);
									advanceToken();
									return;
								case STATE_OPEN_PAREN:
									writeIndent(defIndent + indentWidth);
									indentWithinParens(defIndent + indentWidth, false,
											false);
									continue;
								case STATE_SEMICOLON:
									if (!allowSemicolons)
										return;
									writeIndent(defIndent + indentWidth);
									advanceToken();
									continue indented;
								case STATE_COLON:
								case STATE_TEXT:
									writeIndent(defIndent + indentWidth + indentWidth);
									advanceToken();
									continue;
								case STATE_COMMA:
									writeIndent(defIndent + indentWidth + indentWidth);
									advanceToken();
									continue indented;
								default:
									return;
								}
							}
						}
						continue;
					case STATE_OPEN_BRACE:
						writeIndent(defIndent + indentWidth);
						indentNextLine(defIndent + indentWidth);
						continue;
					case STATE_CLOSE_PAREN:
						writeIndent(defIndent);
						advanceToken();
						return;
					case STATE_OPEN_PAREN:
						if (isPeekPlain()) {
							writeIndent(parenColumn);
							indentWithinParens(parenColumn, false, false);
							continue;
						}
						writeIndent(parenColumn + indentWidth);
						indentWithinParens(parenColumn + indentWidth, false, false);
						continue;
					case STATE_SEMICOLON:
						if (!allowSemicolons)
							return;
						writeIndent(defIndent + indentWidth);
						advanceToken();
						continue;
					case STATE_COLON:
					case STATE_TEXT:
						writeIndent(defIndent + indentWidth);
						advanceToken();
						continue;
					case STATE_COMMA:
						writeIndent(defIndent + indentWidth);
						advanceToken();
						while (state == STATE_PLAIN) {
							writeIndent(defIndent + indentWidth);
							if (line > lastLine)
								return;
							advanceToken();
						}
						continue;
					default:
						return;
					}
				}
			}
		}
	}

	private void indentHeaderKeyword(int defIndent) {
		// Parses a STATE_HEADER_KEYWORD statement: parens that may hold semicolons, then a braced
		// block or a single statement one level deeper.
		advanceToken();
		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state != STATE_OPEN_PAREN)
			return;

		indentWithinParens(defIndent, true, false);

		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state == STATE_OPEN_BRACE) {
			indentNextLine(defIndent);
		} else {
			indentStatements(defIndent + indentWidth);
		}
	}

	private void indentIf(int defIndent) {
		// Parses the condition and body like indentConditionKeyword, then checks for a
		// STATE_IF_CONTINUATION part.
		advanceToken();
		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state != STATE_OPEN_PAREN)
			return;

		indentWithinParens(defIndent, false, true);

		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state == STATE_OPEN_BRACE) {
			indentNextLine(defIndent);
		} else {
			indentStatements(defIndent + indentWidth);
		}

		// The lookahead skips line ends without consuming them. If no continuation follows, those
		// lines remain for the caller to indent at its own depth.
		if (!hasIfContinuation())
			return;

		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state != STATE_IF_CONTINUATION)
			return;

		// The continuation word is placed at the if's own level.
		writeIndent(defIndent);
		advanceToken();

		// A continuation directly followed by STATE_IF stays at this level unless alignElse
		// is set.
		if (state == STATE_IF) {
			if (alignElse)
				indentStatements(defIndent + indentWidth);
			else
				indentStatements(defIndent);
			return;
		}

		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state == STATE_OPEN_BRACE) {
			indentNextLine(defIndent);
		} else {
			indentStatements(defIndent + indentWidth);
		}
	}

	private void indentConditionKeyword(int defIndent) {
		// Parses a STATE_CONDITION_KEYWORD word with a parenthesized condition and a body, with no
		// continuation check.
		advanceToken();
		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state != STATE_OPEN_PAREN)
			return;

		indentWithinParens(defIndent, false, true);

		while (state == STATE_PLAIN) {
			writeIndent(defIndent + indentWidth);
			advanceToken();
			if (line > lastLine)
				return;
		}

		if (state == STATE_OPEN_BRACE) {
			indentNextLine(defIndent);
		} else {
			indentStatements(defIndent + indentWidth);
		}
	}

	private void indentStatements(int defIndent) {
		// Handles one statement. It returns after a ';', a braced block, or a nested keyword
		// statement. It stops without consuming at '}' or a label, which belong to the enclosing
		// block.
		while (true) {
			switch (state) {
			case STATE_PLAIN:
				writeIndent(defIndent);
				advanceToken();

				if (line > lastLine)
					return;

				// With lineCommentIndent on and defIndent 4, "x = a +" stays at 4 and a following
				// "b;" goes to 8. With it off, the outer loop places continuation lines at
				// defIndent.
				if (lineCommentIndent) {
					// Lines that continue a statement get one more level.
					while (true) {
						switch (state) {
						case STATE_PLAIN:
							writeIndent(defIndent + indentWidth);
							advanceToken();
							if (line > lastLine)
								return;
							break;
						case STATE_CLOSE_BRACE:
						case STATE_LABEL:
						case STATE_OTHER_LABEL:
							return;
						case STATE_OPEN_BRACE:
							writeIndent(defIndent);
							indentNextLine(defIndent);
							return;
						case STATE_CLOSE_PAREN:
						case STATE_COLON:
						case STATE_COMMA:
						case STATE_TEXT:
							writeIndent(defIndent + indentWidth);
							advanceToken();
							break;
						case STATE_OPEN_PAREN:
							if (isPeekPlain()) {
								writeIndent(defIndent);
								indentWithinParens(defIndent, false, false);
							} else {
								writeIndent(defIndent + indentWidth);
								indentWithinParens(defIndent + indentWidth,
										false, false);
							}
							break;
						case STATE_SEMICOLON:
							writeIndent(defIndent + indentWidth);
							advanceToken();
							return;
						case STATE_IF:
						case STATE_CONDITION_KEYWORD:
						case STATE_IF_CONTINUATION:
						case STATE_DO:
						case STATE_HEADER_KEYWORD:
							return;
						default:
							break;
						}
					}
				}

				break;
			case STATE_CLOSE_BRACE:
			case STATE_LABEL:
			case STATE_OTHER_LABEL:
				return;
			case STATE_OPEN_BRACE:
				writeIndent(defIndent);
				indentNextLine(defIndent);
				return;
			case STATE_CLOSE_PAREN:
			// Outside the inner loop, a STATE_IF_CONTINUATION word is treated like ordinary text.
			case STATE_IF_CONTINUATION:
			case STATE_COLON:
			case STATE_COMMA:
			case STATE_TEXT:
				writeIndent(defIndent);
				advanceToken();
				break;
			case STATE_OPEN_PAREN:
				if (isPeekPlain()) {
					writeIndent(defIndent);
					indentWithinParens(defIndent, false, false);
				} else {
					writeIndent(defIndent + indentWidth);
					indentWithinParens(defIndent + indentWidth, false, false);
				}

				break;
			case STATE_SEMICOLON:
				writeIndent(defIndent);
				advanceToken();

				return;
			case STATE_IF:
				writeIndent(defIndent);
				indentIf(defIndent);
				return;
			case STATE_CONDITION_KEYWORD:
				writeIndent(defIndent);
				indentConditionKeyword(defIndent);
				return;
			case STATE_DO:
				writeIndent(defIndent);
				indentDo(defIndent);
				return;
			case STATE_HEADER_KEYWORD:
				writeIndent(defIndent);
				indentHeaderKeyword(defIndent);
				return;
			default:
				break;
			}
		}
	}

	private boolean isBlockCommentLine(int line) {
		// True for a line whose first character has marker 7 or 8 and is not '/'. An empty line is
		// false.
		if (document.getDocument().getLineLength(line) == 0)
			return false;
		int marker = Math.abs(document.getDocument().getIndexAt(0, line));
		if (document.getDocument().charAt(0, line) == '/')
			return false;
		return (marker == 8 || marker == 7);
	}

	private boolean isLineComment(int line) {

		// Requires "//" at column 0. After that, further slashes must come in pairs, and the next
		// character must be a tab or the line end. So "//\tx" and "////" are true, while "// x"
		// and "///x" are false.
		if (document.getDocument().getLineLength(line) < 2)
			return false;
		if (!(document.getDocument().charAt(0, line) == '/'))
			return false;
		if (!(document.getDocument().charAt(1, line) == '/'))
			return false;

		int i = 2;
		while (i < document.getDocument().getLineLength(line)) {
			if (!(document.getDocument().charAt(i, line) == '/')) {
				if (document.getDocument().charAt(i, line) == '\t')
					return true;
				else
					return false;
			}
			++i;
			if (i >= document.getDocument().getLineLength(line))
				return true;
			if (!(document.getDocument().charAt(i, line) == '/'))
				return false;
			++i;
		}
		return true;
	}

	// Looks past line ends for the next token without consuming it.
	private boolean hasIfContinuation() {
		// Saves all five scanner fields and restores them afterward, so the caller's position is
		// unchanged whatever is found.
		int savedOffset = offset;
		int savedNextLine = nextLine;
		int savedColumn = column;
		int savedLine = line;
		int savedState = state;

		// Past the last line advanceToken keeps returning STATE_PLAIN with line increasing, so
		// this bound ends the loop at the document end.
		while (state == STATE_PLAIN
				&& line <= document.getDocument().getLineCount()) {
			advanceToken();
		}

		boolean ret = (state == STATE_IF_CONTINUATION);

		state = savedState;
		offset = savedOffset;
		nextLine = savedNextLine;
		column = savedColumn;
		line = savedLine;

		return ret;
	}

	private boolean isPeekPlain() {
		// True when the current token is the last one on its line, because the next advanceToken
		// call then reports a line end.
		int savedOffset = offset;
		int savedNextLine = nextLine;
		int savedColumn = column;
		int savedLine = line;
		int savedState = state;

		advanceToken();

		boolean ret = (state == STATE_PLAIN);

		state = savedState;
		offset = savedOffset;
		nextLine = savedNextLine;
		column = savedColumn;
		line = savedLine;

		return ret;
	}

	// Reads the next token into state, line and column; a line end yields
	// STATE_PLAIN.
	private void advanceToken() {
		// Once nextLine passes the document end, every call returns STATE_PLAIN and increases
		// line. This is what pushes line past lastLine and stops all the walkers.
		while (true) {
			if (nextLine >= document.getDocument().getLineCount()) {
				line = nextLine;
				column = offset;
				++nextLine;
				offset = 0;
				state = STATE_PLAIN;
				return;
			}

			if (offset >= document.getDocument().getLineLength(nextLine)) {
				line = nextLine;
				column = offset;
				++nextLine;
				offset = 0;
				state = STATE_PLAIN;
				return;
			}
			int marker;
			// Blanks are skipped. A bracket, ';' or ',' becomes a token only with marker 5, and
			// ':' only with marker 4. Otherwise the character is passed over, but line and column
			// still move to it.
			switch (document.getDocument().charAt(offset, nextLine)) {
			case ' ':
			case '\t':
				++offset;
				continue;
			case ';':
				marker = document.getDocument().getIndexAt(offset,
						nextLine);
				line = nextLine;
				column = offset;
				++offset;
				if (Math.abs(marker) == 5) {
					state = STATE_SEMICOLON;
					return;
				}
				continue;
			case '}':
				marker = document.getDocument().getIndexAt(offset,
						nextLine);
				line = nextLine;
				column = offset;
				++offset;
				if (Math.abs(marker) == 5) {
					state = STATE_CLOSE_BRACE;
					return;
				}
				continue;
			case '{':
				marker = document.getDocument().getIndexAt(offset,
						nextLine);
				line = nextLine;
				column = offset;
				++offset;
				if (Math.abs(marker) == 5) {
					state = STATE_OPEN_BRACE;
					return;
				}
				continue;
			case ')':
				marker = document.getDocument().getIndexAt(offset,
						nextLine);
				line = nextLine;
				column = offset;
				++offset;
				if (Math.abs(marker) == 5) {
					state = STATE_CLOSE_PAREN;
					return;
				}
				continue;
			case '(':
				marker = document.getDocument().getIndexAt(offset,
						nextLine);
				line = nextLine;
				column = offset;
				++offset;
				if (Math.abs(marker) == 5) {
					state = STATE_OPEN_PAREN;
					return;
				}
				continue;
			case ':':
				marker = document.getDocument().getIndexAt(offset,
						nextLine);
				line = nextLine;
				column = offset;
				++offset;
				if (Math.abs(marker) == 4) {
					state = STATE_COLON;
					return;
				}
				continue;
			case ',':
				marker = document.getDocument().getIndexAt(offset,
						nextLine);
				line = nextLine;
				column = offset;
				++offset;
				if (Math.abs(marker) == 5) {
					state = STATE_COMMA;
					return;
				}
				continue;
			case 'i':
			case 'e':
			case 'd':
			case 'w':
			case 'c':
			case 'f':
				line = nextLine;
				column = offset;
				marker = Math.abs(document.getDocument().getIndexAt(
						offset, nextLine));

				// Characters with marker 7 or 8 are skipped one by one. A letter with any marker
				// other than 2 starts a text run at this same offset.
				if ((marker == 7) || (marker == 8)) {
					++offset;
					continue;
				}
				if (marker != 2)
					break;

				// The word runs to the last identifier character and must equal a listed text to
				// take that state. An unmatched word falls to
				// STATE_TEXT with offset already past it.
				StringBuffer buf = new StringBuffer();

				do {
					buf.append(document.getDocument().charAt(
							offset, nextLine));
					++offset;
				} while (offset < document.getDocument()
						.getLineLength(nextLine)
						&& Character
								.isJavaIdentifierPart(document
										.getDocument().charAt(offset,
												nextLine)));

				String text = buf.toString();
				if (text.equals("if")) {
					state = STATE_IF;
				} else if (text.equals("do")) {
					state = STATE_DO;
				} else if (text.equals(decode(")I=9B"))) {
					state = STATE_CONDITION_KEYWORD;
				} else if (text.equals(decode("\u0018PF"))) {
					state = STATE_HEADER_KEYWORD;
				} else if (text.equals(decode("\u0017MG2"))) {
					state = STATE_IF_CONTINUATION;
				} else if (text.equals(decode("\u0015BG2"))) {
					state = STATE_LABEL;
				} else if (text.equals(decode("\u0016F:.R)&"))) {
					state = STATE_OTHER_LABEL;
				} else {
					break;
				}
				return;
			default:
				marker = Math.abs(document.getDocument().getIndexAt(
						offset, nextLine));
				// Other characters with marker 7 or 8 are skipped, and anything else starts a text
				// run.
				if (marker == 7 || marker == 8) {
					++offset;

				} else {
					line = nextLine;
					column = offset;
					break;
				}
				continue;
			}

			state = STATE_TEXT;

			// Plain text runs up to the next token that has its own state.
			while (offset < document.getDocument().getLineLength(
					nextLine)) {
				switch (document.getDocument().charAt(offset,
						nextLine)) {
				case ')':
				case '(':
				case ',':
				case ';':
				case '}':
				case '{':
					marker = document.getDocument().getIndexAt(
							offset, nextLine);

					if (Math.abs(marker) == 5) {
						return;
					}
					break;

				case ':':

					marker = document.getDocument().getIndexAt(
							offset, nextLine);

					if (Math.abs(marker) == 4) {
						return;
					}
					break;

				case 'i':
				case 'e':
				case 'd':
				case 'w':
				case 'c':
				case 'f':

					marker = document.getDocument().getIndexAt(
							offset, nextLine);

					if (Math.abs(marker) == 2) {
						return;
					}
					break;
				}
				++offset;
			}
			return;
		}
	}

	private static String decode(String str) {
		char[] karray = str.toCharArray();
		char[] earray = "1`SL\\<".toCharArray();
		int elen = karray.length;
		int klen = earray.length;
		// Each character is reduced by the key character at the same position modulo the key
		// length. A result of zero or less is raised by 127.
		for (int i = 0, j = 0; i < elen; ++i, j = i % klen) {
			int a = karray[i] - earray[j];
			if (a <= 0)
				a += 127;
			karray[i] = (char) a;
		}
		return new String(karray);
	}
}
