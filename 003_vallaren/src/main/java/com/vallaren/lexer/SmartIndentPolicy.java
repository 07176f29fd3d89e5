/*
 * Re-indents a range of rows in a CodeEditor's document by scanning tokens and rewriting each
 * row's leading whitespace. updateIndent stores the editor, the row range and the scan cursor in
 * fields, then starts either from the nearest unmatched '{' above the range or from the top of the
 * document. A set of recursive-descent methods take tokens from nextToken and call setIndent with
 * a width computed from the nesting of braces, parentheses and control statements. setIndent
 * changes a row at most once per pass, and only inside startLine..endLine, so rows outside the
 * range are parsed for context but left as they are. computeBreak, getIndentWidth and
 * countIndentChars each re-indent a single row and report an adjusted caret column or a count of
 * leading characters.
 */
package com.vallaren.lexer;

import com.vallaren.util.Point2;

public class SmartIndentPolicy implements IndentPolicy
{
	/**
	 * Position and kind of the token nextToken produced last; setIndent rewrites the row
	 * tokenLine.
	 */
	private int tokenColumn;
	private int tokenLine;
	private int tokenType;

	/**
	 * Scan cursor: the next position nextToken will read. It runs ahead of tokenColumn and
	 * tokenLine.
	 */
	private int column;

	private int line;


	/**
	 * Set by updateIndent and read by every private helper, so updateIndent must run before any of
	 * them.
	 */
	private CodeEditor document;
	/**
	 * Width of one nesting step, copied from the editor on each updateIndent call.
	 */
	private int indentWidth;

	/**
	 * endLine and startLine form the inclusive row range setIndent may change. Scanning stops once
	 * a row-end token lies past endLine.
	 */
	private int endLine;
	private int startLine;
	/**
	 * Last row setIndent has handled. It is reset to -1 so the first token's row counts, and it
	 * ensures only the first token on a row sets that row's width.
	 */
	private int lastLine;
	/**
	 * When true, an 'if' directly after an else is indented one step deeper than the else. When
	 * false, it stays on the else's level.
	 */
	public boolean keepBraces = false;


	/**
	 * Token kinds set by nextToken. STATE_NORMAL marks the end of a row, not a character.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_CLOSE_BRACE = 1;
	private static final int STATE_OPEN_BRACE = 2;
	private static final int STATE_CLOSE_PAREN = 3;
	private static final int STATE_OPEN_PAREN = 4;
	private static final int STATE_SEMICOLON = 5;
	private static final int STATE_IF = 6;
	private static final int STATE_WHILE = 7;
	private static final int STATE_ELSE = 8;
	private static final int STATE_DO = 9;
	private static final int STATE_TRY = 10;
	private static final int STATE_CASE = 11;
	private static final int STATE_DEFAULT = 12;
	private static final int STATE_COLON = 13;
	private static final int STATE_COMMA = 14;
	private static final int STATE_TEXT = 16;


	/**
	 * When true, case and default labels sit at the block's width and their statements go one step
	 * deeper. When false, labels are pulled back one step and statements stay at the block's
	 * width.
	 */
	public boolean indentBlocks = true;


	/**
	 * In indentParenthesized, continuation rows align one column past the '(' when this is true or
	 * the '(' is not last on its row. Otherwise they get one fixed step.
	 */
	public boolean indentEmptyLines;


	/**
	 * When false, rows whose first two characters are slashes keep their indentation.
	 */
	public boolean ignoreComments = false;


	/**
	 * Takes the character just typed at column x of line. A bracket re-indents the row only if
	 * everything before x-1 is blank; an identifier character does so only if the first non-blank
	 * run up to x-1 has style 2. Returns x shifted by the row's length change, clamped at 0. For
	 * example, x=5 with the row shrinking from 12 to 9 characters returns 2.
	 */
	public int computeBreak(CodeEditor textArea, char concatenate, int line, int x)
	{
		switch(concatenate)
		{
			case '{':
			case '}':
			case '(':
			case ')':

				// A non-blank character before the bracket means the bracket is not first on the
				// row, so the caret is returned unchanged.
				for(int i=0;i<x-1;i++)
				{
					switch(textArea.getDocument().charAt(i,line))
					{
						case ' ':
						case '\t':
							break;
						default:
							return x;
					}
				}

				int oldLineLen = textArea.getDocument().getRowLength(line);
				updateIndent(textArea,line,line);
				int newLineLen = textArea.getDocument().getRowLength(line);
				// Only leading whitespace changes, so the length difference is exactly the shift
				// of every character after it.
				if(x + (newLineLen - oldLineLen) < 0)
					return 0;
				else
					return x + (newLineLen - oldLineLen);
			default:
				if(Character.isJavaIdentifierPart(concatenate))
				{
					// Finds the first non-blank character. The switch's break only leaves the
					// switch, so the style check below starts at that index. A row that is all
					// blank up to x-1 falls through to return x.
					for(int i=0;i<x-1;i++)
					{
						switch(textArea.getDocument().charAt(i,line))
						{
							case ' ':
							case '\t':
								continue;
							default:
								break;
						}

						// the rest of the word before the caret must carry style 2
						for(;i<x-1;i++)
						{
							if(Math.abs(textArea.getDocument().getOffset(i,line)) != 2)
								return x;
						}

						oldLineLen = textArea.getDocument().getRowLength(line);
						updateIndent(textArea,line,line);
						newLineLen = textArea.getDocument().getRowLength(line);
						if(x + (newLineLen - oldLineLen) < 0)
							return 0;
						else
							return x + (newLineLen - oldLineLen);
					}
				}
				return x;
		}
	}

	/**
	 * Walks backwards from (line, column-1), moving to the last character of earlier rows and
	 * skipping empty ones. Only braces with style 5 count: '}' raises depth and '{' lowers it. The
	 * first '{' that takes depth below zero is the unmatched opener, returned with x as row and y
	 * as column. Returns null at the start of the document.
	 */
	private Point2 findMatchingBrace(int line, int column)
	{

		int depth = 0;

		for(;;)
		{
			column--;

			while(column < 0)
			{
				line--;
				if(line < 0)
					return null;
				column = document.getDocument().getRowLength(line) - 1;
			}

			switch(document.getDocument().charAt(column,line))
			{
				case '{':
					if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
						depth--;
					break;
				case '}':
					if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
						depth++;
					break;
			}

			if(depth < 0)
				return new Point2(line,column);
		}

	}

	/**
	 * Visual width of the characters before column, with a tab jumping to the next multiple of the
	 * tab size. With tab size 4, in "ab\t(" the width is 2 before the tab; (2+4)/4*4 gives 4,
	 * which is the width before the '('.
	 */
	private int widthOfPrefix(int line, int column)
	{
		if(line < 0)
			return 0;

		int width = 0;
		for(int i=0;i<document.getDocument().getRowLength(line);i++)
		{
			if(i >= column)
				return width;

			switch(document.getDocument().charAt(i,line))
			{
				case '\t':
					width += document.getTabSize();
					width /= document.getTabSize();
					width *= document.getTabSize();
					break;
				default:
					width++;
					break;
			}
		}
		return width;
	}

	/**
	 * Visual width of the leading whitespace on row p.getX(); the column of p is ignored. Rows
	 * outside the document give 0.
	 */
	private int leadingIndentOf(Point2 p)
	{
		int line = p.getX();
		if(line < 0)
			return 0;
		else if(line >= document.getDocument().getRowCount())
			return 0;

		int width = 0;
		for(int i=0;i<document.getDocument().getRowLength(line);i++)
		{
			switch(document.getDocument().charAt(i,line))
			{
				case '\t':
					width += document.getTabSize();
					width /= document.getTabSize();
					width *= document.getTabSize();
					break;
				case ' ':
					width++;
					break;
				default:
					return width;
			}
		}
		return width;
	}

	/**
	 * Counts leading blank characters, not their width: a tab counts as one. An all-blank row
	 * returns its full length.
	 */
	private int leadingWhitespaceCount(int line)
	{
		if(line < 0)
			return 0;
		else if(line >= document.getDocument().getRowCount())
			return 0;

		for(int i=0;i<document.getDocument().getRowLength(line);i++)
		{
			switch(document.getDocument().charAt(i,line))
			{
				case '\t':
				case ' ':
					break;
				default:
					return i;
			}
		}
		return document.getDocument().getRowLength(line);
	}

	/**
	 * True when the leading whitespace is a run of tabs followed by at most tab-size spaces, no
	 * further blank follows, and its width equals width. With tab size 4, "\t  x" has width 6. A
	 * space before a tab makes it false and forces setIndent to rewrite the row. Negative rows
	 * count as correct.
	 */
	private boolean hasIndent(int line, int width)
	{
		if(line < 0)
			return true;

		int x = 0;
		int currentWidth = 0;

		// leading tabs
		tabs:
		while(x < document.getDocument().getRowLength(line))
		{
			switch(document.getDocument().charAt(x,line))
			{
				case '\t':
					currentWidth += document.getTabSize();
					currentWidth /= document.getTabSize();
					currentWidth *= document.getTabSize();
					x++;
					break;
				default:
					break tabs;
			}
		}

		// at most one tab width of spaces after the tabs
		int count = 0;
		spaces:
		while(x < document.getDocument().getRowLength(line) && count < document.getTabSize())
		{
			count++;
			switch(document.getDocument().charAt(x,line))
			{
				case ' ':
					currentWidth++;
					x++;
					break;
				default:
					break spaces;
			}
		}

		if(x < document.getDocument().getRowLength(line) && document.getDocument().charAt(x,line) == '\t')
			return false;

		if(x < document.getDocument().getRowLength(line) && document.getDocument().charAt(x,line) == ' ')
			return false;

		return (currentWidth == width);
	}

	private static final boolean TRACE = false;


	/**
	 * Re-indents the row and returns the caret column shifted by the row's length change. For
	 * example, caret 0 on a row that gains two tabs returns 2.
	 */
	public int getIndentWidth(CodeEditor textArea, int line)
	{
		int x = textArea.getCaretCol();

		int oldLineLen = textArea.getDocument().getRowLength(line);
		updateIndent(textArea,line,line);
		int newLineLen = textArea.getDocument().getRowLength(line);
		if(x + (newLineLen - oldLineLen) < 0)
			return 0;
		else
			return x + (newLineLen - oldLineLen);
	}
	/**
	 * Re-indents the row, then returns its count of leading whitespace characters (tabs count one
	 * each).
	 */
	public int countIndentChars(CodeEditor editor, int line)
	{
		updateIndent(editor,line,line);
		return leadingWhitespaceCount(line);
	}

	/**
	 * Clamps the range to the document and resets the shared state that every later helper reads.
	 */
	public void updateIndent(CodeEditor textArea, int startLine, int endLine)
	{
		// where to start parsing
		if(startLine < 0)
			startLine = 0;

		// where to end parsing
		if(endLine >= textArea.getDocument().getRowCount())
			endLine = textArea.getDocument().getRowCount()-1;

		document = textArea;
		indentWidth = textArea.getIndentWidth();
		this.startLine = startLine;
		this.endLine = endLine;
		lastLine = -1;

		// Starting at the nearest unmatched '{' above startLine gives the enclosing block's width
		// without parsing from the top. That brace lies on an earlier row, so setIndent leaves its
		// row unchanged.
		Point2 startBrace = findMatchingBrace(startLine,0);
		if(startBrace != null)
		{
			line = startBrace.getX();
			column = startBrace.getY();
			nextToken();
			// The cursor sits on the brace, so indentLine sees STATE_OPEN_BRACE first. It handles
			// only that block, so rows after its closing '}' are not reached in this call.
			indentLine(leadingIndentOf(startBrace));
		}
		else
		{
			// No enclosing brace: parse from row 0 at width 0 until an unmatched '}' or a row past
			// endLine.
			line = 0;
			column = 0;
			nextToken();
			indentTokens(0);
		}
	}

	/**
	 * When true, indentParenthesized always uses the fixed-step branch instead of aligning to the
	 * '('.
	 */
	public boolean plainMode;

	/**
	 * Looks ahead past row-end tokens to see whether the next real token is an else, then restores
	 * the cursor and token fields so the caller still holds the same token. nextToken never edits
	 * text, so restoring these five fields undoes the lookahead completely.
	 */
	private boolean isFollowedByElse()
	{
		int oldColumn = column;
		int oldLine = line;
		int oldTokenColumn = tokenColumn;
		int oldTokenLine = tokenLine;
		int oldTokenType = tokenType;

		// skip whitespace
		while(tokenType == STATE_NORMAL
			&& tokenLine <= document.getDocument().getRowCount())
			nextToken();

		boolean retVal;
		if(tokenType == STATE_ELSE)
			retVal = true;
		else
			retVal = false;

		tokenType = oldTokenType;
		column = oldColumn;
		line = oldLine;
		tokenColumn = oldTokenColumn;
		tokenLine = oldTokenLine;

		return retVal;
	}


	/**
	 * Rewrites the leading whitespace of tokenLine as width/tabSize tabs followed by width%tabSize
	 * spaces. With tab size 4, width 10 gives two tabs and two spaces. Rows already handled,
	 * outside the range, comment rows and rows that already match are left alone. A negative width
	 * becomes 0.
	 */
	private void setIndent(int width)
	{
		if(tokenLine <= lastLine)
			return;

		// lastLine is set before the range and comment checks, so skipped rows are still marked as
		// done for this pass.
		lastLine = tokenLine;
		if(startLine > tokenLine || tokenLine > endLine)
		{
			return;
		}

		if(!ignoreComments && isCommentLine(tokenLine))
		{
			return;
		}

		if(width < 0)
			width = 0;

		if(hasIndent(tokenLine,width))
		{
			return;
		}

		int oldLength = document.getDocument().getRowLength(tokenLine);

		int x = 0;
		loop:
		while(x < document.getDocument().getRowLength(tokenLine))
		{
			switch(document.getDocument().charAt(x,tokenLine))
			{
				case '\t':
				case ' ':
					x++;
					break;
				default:
					break loop;
			}
		}
		// Removes the x old blank characters, then inserts the new run at column 0.
		document.getBuffer().removeChars(0, tokenLine,x, document);

		int tabCount = width / document.getTabSize();
		int spaceCount = width % document.getTabSize();
		char[] space = new char[spaceCount + tabCount];
		for(int i = 0; i < tabCount; i++)
			space[i] = '\t';
		for(int i = 0; i < spaceCount; i++)
			space[i+tabCount] = ' ';
		document.getBuffer().insertChars(0, tokenLine,space, document);

		// Shifts the token and cursor columns by the row's length change, so later nextToken calls
		// keep reading the same characters after the edit. A cursor at column 0 stands before the
		// replaced prefix and needs no shift.
		if(tokenColumn >= x)
			tokenColumn += document.getDocument().getRowLength(tokenLine) - oldLength;
		if(line == tokenLine && column != 0)
			column += document.getDocument().getRowLength(tokenLine) - oldLength;
	}

	/**
	 * Handles a brace block: '{' at width, contents one step deeper, and the matching '}' back at
	 * width. If the current token is not '{', only the contents and an optional '}' are handled.
	 */
	private void indentLine(int width)
	{
		if(tokenType == STATE_OPEN_BRACE)
		{
			setIndent(width);
			nextToken();
		}

		indentTokens(width + indentWidth);

		if(tokenType == STATE_CLOSE_BRACE)
		{
			setIndent(width);
			nextToken();
		}
	}


	public boolean indentNestedParens = true;


	public boolean indentSingleStatement = true;


	public boolean indentMultiStatement = false;

	/**
	 * Indents a sequence of statements at width. It stops at a '}', which is left for the caller,
	 * or when a row end lies past endLine.
	 */
	private void indentTokens(int width)
	{
		loop: for(;;)
		{
			switch(tokenType)
			{
				case STATE_NORMAL:

					setIndent(width);
					nextToken();

					if(tokenLine > endLine)
						break loop;

					break;
				case STATE_CLOSE_BRACE:
					break loop;
				// A case or default label starts a group that indentSubsequent runs until the next
				// label or '}'.
				case STATE_DEFAULT:
				case STATE_CASE:
					if(indentBlocks)
					{
						setIndent(width);
						indentSubsequent(width + indentWidth);
					}
					else
					{
						setIndent(width - indentWidth);
						indentSubsequent(width);
					}
					break;
				default:

					setIndent(width);
					indentToken(width);
					break;
			}
		}
	}

	/**
	 * First skips the label's tokens up to and including the first ':' without indenting.
	 * Parentheses, text and commas are passed over; a row end stops the skip. Then it indents
	 * statements at width until a '}', another label, or a row past endLine, leaving that token
	 * for indentTokens.
	 */
	private void indentSubsequent(int width)
	{
		nextToken();

		for(;;)
		{
			switch(tokenType)
			{
				case STATE_CLOSE_PAREN:
				case STATE_OPEN_PAREN:
				case STATE_TEXT:
				case STATE_COMMA:
					nextToken();
					continue;
				case STATE_COLON:
					nextToken();
					break;
				default:
					break;
			}
			break;
		}

		for(;;)
		{
			switch(tokenType)
			{
				case STATE_NORMAL:

					setIndent(width);
					nextToken();

					if(tokenLine > endLine)
						return;

					break;
				case STATE_CLOSE_BRACE:
				case STATE_CASE:
				case STATE_DEFAULT:
					return;
				default:

					setIndent(width);
					indentToken(width);
					break;
			}
		}
	}

	/**
	 * Handles a try header in parentheses and its body. Row breaks before the '(' go one step
	 * deeper. Any other token returns at once and is left for the caller.
	 */
	private void indentTry(int width)
	{
		nextToken();
		for(;;)
		{
			if(tokenType == STATE_NORMAL)
			{
				setIndent(width + indentWidth);
				nextToken();

				if(tokenLine > endLine)
					return;
			}
			else if(tokenType == STATE_OPEN_PAREN)
				break;
			else
				return;
		}

		// inStatement is true, so a ';' inside the parentheses continues the list at
		// width+indentWidth instead of ending it.
		indentParenthesized(width,true,false);

		for(;;)
		{
			if(tokenType == STATE_NORMAL)
			{
				setIndent(width + indentWidth);
				nextToken();

				if(tokenLine > endLine)
					return;
			}
			else if(tokenType == STATE_OPEN_BRACE)
			{
				indentLine(width);
				break;
			}
			else
			{
				indentToken(width + indentWidth);
				break;
			}
		}
	}

	/**
	 * Handles if (condition) body [else body]. The body is a brace block at the same width or a
	 * single statement one step deeper.
	 */
	private void indentIf(int width)
	{
		nextToken();
		for(;;)
		{
			if(tokenType == STATE_NORMAL)
			{
				setIndent(width + indentWidth);
				nextToken();

				if(tokenLine > endLine)
					return;
			}
			else if(tokenType == STATE_OPEN_PAREN)
				break;
			else
				return;
		}

		// inParens is true, so continuation rows in the condition follow indentMultiStatement.
		indentParenthesized(width,false,true);

		for(;;)
		{
			if(tokenType == STATE_NORMAL)
			{
				setIndent(width + indentWidth);
				nextToken();

				if(tokenLine > endLine)
					return;
			}
			else if(tokenType == STATE_OPEN_BRACE)
			{
				indentLine(width);
				break;
			}
			else
			{
				indentToken(width + indentWidth);
				break;
			}
		}

		// The else goes back to width. An 'if' right after it is handled by indentToken, which
		// recurses into indentIf, so else-if chains stay flat unless keepBraces is set.
		if(isFollowedByElse())
		{
			for(;;)
			{
				switch(tokenType)
				{
					case STATE_NORMAL:

						setIndent(width + indentWidth);
						nextToken();

						if(tokenLine > endLine)
							return;

						continue;
					case STATE_ELSE:
						setIndent(width);
						nextToken();
						break;
					default:
						return;
				}
				break;
			}

			if(tokenType == STATE_IF)
			{
				if(keepBraces)
				{
					indentToken(width + indentWidth);
					return;
				}
				else
				{
					indentToken(width);
					return;
				}
			}
			for(;;)
			{

				if(tokenType == STATE_NORMAL)
				{
					setIndent(width + indentWidth);
					nextToken();

					if(tokenLine > endLine)
						return;
				}
				else if(tokenType == STATE_OPEN_BRACE)
				{
					indentLine(width);
					break;
				}
				else
				{
					indentToken(width + indentWidth);
					break;
				}
			}
		}
	}

	/**
	 * Same shape as indentIf without the else: a header in parentheses, then a brace block or a
	 * single statement.
	 */
	private void indentLoop(int width)
	{
		nextToken();
		for(;;)
		{
			if(tokenType == STATE_NORMAL)
			{
				setIndent(width + indentWidth);
				nextToken();

				if(tokenLine > endLine)
					return;
			}
			else if(tokenType == STATE_OPEN_PAREN)
				break;
			else
				return;
		}

		indentParenthesized(width,false,true);

		for(;;)
		{
			if(tokenType == STATE_NORMAL)
			{
				setIndent(width + indentWidth);
				nextToken();

				if(tokenLine > endLine)
					return;
			}
			else if(tokenType == STATE_OPEN_BRACE)
			{
				indentLine(width);
				break;
			}
			else
			{
				indentToken(width + indentWidth);
				break;
			}
		}
	}

	/**
	 * Handles do body while (condition);. Each expected part is matched in turn: body, the while
	 * keyword at width, the parentheses, then ';' one step deeper. Any unexpected token ends the
	 * method and is left for the caller.
	 */
	private void indentDo(int width)
	{
			nextToken();
			for(;;)
			{

				if(tokenType == STATE_NORMAL)
				{
					setIndent(width + indentWidth);
					nextToken();

					if(tokenLine > endLine)
						return;
				}
				else if(tokenType == STATE_OPEN_BRACE)
				{
					indentLine(width);
					break;
				}
				else
				{
					indentToken(width + indentWidth);
					break;
				}
			}

			for(;;)
			{
				if(tokenType == STATE_NORMAL)
				{
					setIndent(width + indentWidth);
					nextToken();

					if(tokenLine > endLine)
						return;
				}
				else if(tokenType == STATE_WHILE)
					break;
				else
					return;
			}

			setIndent(width);
			nextToken();

			for(;;)
			{
				if(tokenType == STATE_NORMAL)
				{
					setIndent(width + indentWidth);
					nextToken();

					if(tokenLine > endLine)
						return;
				}
				else if(tokenType == STATE_OPEN_PAREN)
					break;
				else
					return;
			}

			indentParenthesized(width,false,true);

			for(;;)
			{
				if(tokenType == STATE_NORMAL)
				{
					setIndent(width + indentWidth);
					nextToken();

					if(tokenLine > endLine)
						return;
				}
				else if(tokenType == STATE_SEMICOLON)
				{
					setIndent(width + indentWidth);
					nextToken();
					break;
				}
				else
					return;
			}
	}

	/**
	 * Indents one statement at width. It ends after a ';', a brace block or a nested control
	 * statement. It also ends at a '}', case or default, which is left unconsumed for the
	 * enclosing level.
	 */
	private void indentToken(int width)
	{
		loop: for(;;)
		{
			switch(tokenType)
			{
				case STATE_NORMAL:

					setIndent(width);
					nextToken();

					if(tokenLine > endLine)
						break loop;


					// After a row break inside a statement, continuation rows go one step deeper
					// until the statement ends. A nested '(' or '{' keeps the statement's own
					// width.
					if(indentNestedParens)
					{
						for(;;)
						{
							switch(tokenType)
							{
								case STATE_NORMAL:

									setIndent(width + indentWidth);
									nextToken();

									if(tokenLine > endLine)
										break loop;

									break;
								case STATE_TEXT:
								case STATE_COMMA:
								case STATE_CLOSE_PAREN:
								case STATE_COLON:
									setIndent(width + indentWidth);
									nextToken();
									break;
								case STATE_OPEN_PAREN:
									setIndent(width);
									indentParenthesized(width,false,false);
									break;
								case STATE_OPEN_BRACE:

									setIndent(width);
									indentLine(width);
									break loop;
								case STATE_SEMICOLON:

									setIndent(width + indentWidth);
									nextToken();
									break loop;
								case STATE_CLOSE_BRACE:
								case STATE_CASE:
								case STATE_DEFAULT:
								case STATE_IF:
								case STATE_DO:
								case STATE_WHILE:
								case STATE_ELSE:
								case STATE_TRY:
									break loop;
								default:
									break;
							}
						}
					}
					break;
				case STATE_OPEN_BRACE:

					setIndent(width);
					indentLine(width);
					break loop;
				case STATE_SEMICOLON:

					setIndent(width);
					nextToken();
					break loop;

				case STATE_COMMA:
				case STATE_TEXT:
				case STATE_COLON:
				case STATE_CLOSE_PAREN:
				case STATE_ELSE:

					setIndent(width);
					nextToken();
					break;
					
				case STATE_OPEN_PAREN:

					setIndent(width);
					indentParenthesized(width,false,false);
					break;
				case STATE_IF:
					setIndent(width);
					indentIf(width);
					break loop;
				case STATE_DO:
					setIndent(width);
					indentDo(width);
					break loop;
				case STATE_WHILE:

					setIndent(width);
					indentLoop(width);
					break loop;
				case STATE_TRY:

					setIndent(width);
					indentTry(width);
					break loop;
				case STATE_CLOSE_BRACE:
				case STATE_CASE:
				case STATE_DEFAULT:

					break loop;
			}
		}
	}

	/**
	 * Indents from a '(' to its matching ')'. realWidth is the visual width before the '('. In
	 * aligned mode, rows inside go to realWidth+1 and a ')' that starts a row goes to realWidth.
	 * With tab size 4, "    f(a," puts '(' at width 5, so the next row gets 6: one tab and two
	 * spaces.
	 */
	private void indentParenthesized(int width, boolean inStatement, boolean inParens)
	{
		if(tokenType != STATE_OPEN_PAREN)
			return;

		setIndent(width);

		int realWidth = widthOfPrefix(tokenLine, tokenColumn);

		nextToken();

		if(!plainMode && (indentEmptyLines || tokenType != STATE_NORMAL))
		{
			outer: for(;;)
			{
				// line breaks right after the parenthesis or a separator
				while(tokenType == STATE_NORMAL && tokenLine <= endLine)
				{
					setIndent(realWidth + 1);
					nextToken();
				}

				for(;;)
				{
					switch(tokenType)
					{
						case STATE_NORMAL:

							setIndent(realWidth + 1);
							nextToken();

							if(tokenLine > endLine)
								return;

							// The condition parses as (inParens || inStatement) ?
							// indentMultiStatement : indentSingleStatement. When the chosen flag
							// is true, rows after a break inside an argument go one more step in,
							// until a ',' or ';' restarts the outer loop.
							if(inParens || inStatement ? indentMultiStatement
								: indentSingleStatement)
							{
								for(;;)
								{
									switch(tokenType)
									{
										case STATE_NORMAL:

											setIndent(realWidth + 1 + indentWidth);
											nextToken();

											if(tokenLine > endLine)
												return;
											break;
										case STATE_OPEN_PAREN:
											setIndent(realWidth + 1 + indentWidth);
											indentParenthesized(realWidth + 1 + indentWidth,false,false);
											break;
										case STATE_OPEN_BRACE:

											setIndent(realWidth + 1);
											indentLine(width + indentWidth);
											break;
										case STATE_SEMICOLON:

											if(!inStatement)
												return;
											setIndent(width + indentWidth);
											nextToken();
											continue outer;
										case STATE_CLOSE_PAREN:

											setIndent(realWidth);
											nextToken();
											return;
										case STATE_TEXT:
										case STATE_COLON:

											setIndent(realWidth + 1 + indentWidth);
											nextToken();
											break;
										case STATE_COMMA:

											setIndent(realWidth + 1 + indentWidth);
											nextToken();
											continue outer;
										default:

											return;
									}
								}
							}
							// This break leaves only the switch, so the inner loop goes on with
							// the next token.
							break;
						case STATE_OPEN_PAREN:
							setIndent(realWidth + 1);
							indentParenthesized(realWidth + 1,false,false);
							break;
						case STATE_OPEN_BRACE:

							setIndent(realWidth + 1);
							indentLine(width + indentWidth);
							break;
						case STATE_SEMICOLON:

							if(!inStatement)
								return;
							setIndent(width + indentWidth);
							nextToken();
							break;
						case STATE_CLOSE_PAREN:

							setIndent(realWidth);
							nextToken();
							return;
						case STATE_TEXT:
						case STATE_COLON:

							setIndent(realWidth + 1);
							nextToken();
							break;
						case STATE_COMMA:

							setIndent(realWidth + 1);
							nextToken();
							// Blank rows after a comma align with the other arguments.
							while(tokenType == STATE_NORMAL && tokenLine <= endLine)
							{

								setIndent(realWidth + 1);
								nextToken();
							}
							break;
						default:

							return;
					}
				}
			}
		}
		else
		{
			// Fixed-step mode: rows inside the parentheses go to width+indentWidth and a leading
			// ')' goes back to width, whatever the column of the '('.
			outer: for(;;)
			{
				// line breaks right after the parenthesis or a separator
				while(tokenType == STATE_NORMAL && tokenLine <= endLine)
				{
					setIndent(width + indentWidth);
					nextToken();
				}

				for(;;)
				{
					switch(tokenType)
					{
						case STATE_NORMAL:

							setIndent(width + indentWidth);
							nextToken();

							if(tokenLine > endLine)
								return;

							if(inParens || inStatement ? indentMultiStatement
								: indentSingleStatement)
							{
								for(;;)
								{
									switch(tokenType)
									{
										case STATE_NORMAL:

											setIndent(width + indentWidth + indentWidth);
											nextToken();

											if(tokenLine > endLine)
												return;
											break;
										case STATE_OPEN_PAREN:
											setIndent(width + indentWidth);
											indentParenthesized(width + indentWidth,false,false);
											break;
										case STATE_OPEN_BRACE:

											setIndent(width + indentWidth);
											indentLine(width + indentWidth);
											break;
										case STATE_SEMICOLON:

											if(!inStatement)
												return;
											setIndent(width + indentWidth);
											nextToken();
											continue outer;
										case STATE_CLOSE_PAREN:

											setIndent(width);
											nextToken();
											return;
										case STATE_TEXT:
										case STATE_COLON:

											setIndent(width + indentWidth + indentWidth);
											nextToken();
											break;
										case STATE_COMMA:

											setIndent(width + indentWidth + indentWidth);
											nextToken();
											continue outer;
										default:

											return;
									}
								}
							}
							break;
						case STATE_OPEN_PAREN:
							setIndent(width);
							indentParenthesized(width,false,false);
							break;
						case STATE_OPEN_BRACE:

							setIndent(width + indentWidth);
							indentLine(width + indentWidth);
							break;
						case STATE_SEMICOLON:

							if(!inStatement)
								return;
							setIndent(width + indentWidth);
							nextToken();
							break;
						case STATE_CLOSE_PAREN:

							setIndent(width);
							nextToken();
							return;
						case STATE_TEXT:
						case STATE_COLON:

							setIndent(width + indentWidth);
							nextToken();
							break;
						case STATE_COMMA:

							setIndent(width + indentWidth);
							nextToken();
							while(tokenType == STATE_NORMAL && tokenLine <= endLine)
							{

								setIndent(width + indentWidth);
								nextToken();
							}
							break;
						default:

							return;
					}
				}
			}
		}
	}

	/**
	 * Only columns 0 and 1 are checked, so a comment preceded by whitespace is not treated as a
	 * comment row.
	 */
	private boolean isCommentLine(int line)
	{
		if(document.getDocument().getRowLength(line) < 2)
			return false;

		if(document.getDocument().charAt(0,line) != '/')
			return false;

		if(document.getDocument().charAt(1,line) != '/')
			return false;

		return true;
	}

	/**
	 * Advances the cursor to the next token. Reaching the end of a row yields STATE_NORMAL for
	 * that row. Past the last row it keeps yielding STATE_NORMAL with a growing tokenLine, which
	 * is what ends callers' tokenLine > endLine loops. Brackets, ';' and ',' count only with style
	 * 5, ':' only with style 4; others with those characters are skipped.
	 */
	private void nextToken()
	{

		for(;;)
		{
			if(line >= document.getDocument().getRowCount())
			{
				tokenLine = line;
				tokenColumn = column;
				line++;
				column = 0;
				tokenType = STATE_NORMAL;
				return;
			}
			else if(column >= document.getDocument().getRowLength(line))
			{
				tokenLine = line;
				tokenColumn = column;
				line++;
				column = 0;
				tokenType = STATE_NORMAL;
				return;
			}

			// a character only forms a token when its syntax style matches;
			// characters with style 7 or 8 are skipped
			switch(document.getDocument().charAt(column,line))
			{
				case ' ':
				case '\t':
					column++;
					continue;
				case '(':
					if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
					{
						tokenType = STATE_OPEN_PAREN;
						tokenLine = line;
						tokenColumn = column;
						column++;
						return;
					}
					column++;
					continue;
				case ')':
					if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
					{
						tokenType = STATE_CLOSE_PAREN;
						tokenLine = line;
						tokenColumn = column;
						column++;
						return;
					}
					column++;
					continue;
				case '{':
					if(Math.abs(document.getDocument().getOffset(column, line)) == 5)
					{
						tokenType = STATE_OPEN_BRACE;
						tokenLine = line;
						tokenColumn = column;
						column++;
						return;
					}
					column++;
					continue;
				case '}':
					if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
					{
						tokenType = STATE_CLOSE_BRACE;
						tokenLine = line;
						tokenColumn = column;
						column++;
						return;
					}
					column++;
					continue;
				case ';':
					if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
					{
						tokenType = STATE_SEMICOLON;
						tokenLine = line;
						tokenColumn = column;
						column++;
						return;
					}
					column++;
					continue;
				case ':':
					if(Math.abs(document.getDocument().getOffset(column,line)) == 4)
					{
						tokenType = STATE_COLON;
						tokenLine = line;
						tokenColumn = column;
						column++;
						return;
					}
					column++;
					continue;
				case ',':
					if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
					{
						tokenType = STATE_COMMA;
						tokenLine = line;
						tokenColumn = column;
						column++;
						return;
					}
					column++;
					continue;
				// These letters may start a keyword. A word with style 2 is read whole and
				// compared with a series of prefixes; the first match sets the token kind. A word
				// that matches none becomes a text token starting at tokenColumn, with the cursor
				// already past it.
				case 'i':
				case 'w':
				case 'c':
				case 'd':
				case 'e':
				case 'f':
					tokenLine = line;
					tokenColumn = column;
					int style = Math.abs(document.getDocument().getOffset(column,line));



					if(style != 2)
					{
						if(style == 7 || style == 8)
						{
							column++;
							continue;
						}
						tokenLine = line;
						tokenColumn = column;
						break;
					}
					else
					{
						StringBuffer keyword = new StringBuffer();
						do
						{
							keyword.append(document.getDocument().charAt(column,line));
							column++;
						}
						while(column < document.getDocument().getRowLength(line) && Character.isJavaIdentifierPart(document.getDocument().charAt(column,line)));
						String keywordString = keyword.toString();

						if(keywordString.startsWith(""))
						{
							tokenType = STATE_IF;
						}
						else if(keywordString.startsWith(""))
						{
							tokenType = STATE_DO;
						}
						else if(keywordString.startsWith(decodeString("")))
						{
							tokenType = STATE_WHILE;
						}
						else if(keywordString.startsWith(decodeString("")))
						{
							tokenType = STATE_TRY;
						}
						else if(keywordString.startsWith(decodeString("")))
						{
							tokenType = STATE_ELSE;
						}
						else if(keywordString.startsWith(decodeString("")))
						{
							tokenType = STATE_CASE;
						}
						else if(keywordString.startsWith(decodeString("")))
						{
							tokenType = STATE_DEFAULT;
						}
						else
							break;
						return;
					}
				// Characters with style 7 or 8 are skipped one by one; any other character starts
				// a text token.
				default:
					style = Math.abs(document.getDocument().getOffset(column,line));
					if(style == 7 || style == 8)
					{
						column++;
						continue;
					}
					tokenLine = line;
					tokenColumn = column;
					break;
			}

			// plain text runs up to the next character that starts a token
			tokenType = STATE_TEXT;
			while(column < document.getDocument().getRowLength(line))
			{
				switch(document.getDocument().charAt(column,line))
				{
					case '(':
						if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
							return;
						break;
					case ')':
						if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
							return;
						break;
					case '{':
						if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
							return;
						break;
					case '}':
						if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
							return;
						break;
					case ';':
						if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
							return;
						break;
					case ':':
						if(Math.abs(document.getDocument().getOffset(column,line)) == 4)
							return;
						break;
					case ',':
						if(Math.abs(document.getDocument().getOffset(column,line)) == 5)
							return;
						break;
					case 'i':
					case 'w':
					case 'c':
					case 'd':
					case 'e':
					case 'f':
						if(Math.abs(document.getDocument().getOffset(column,line)) == 2)
							return;
						break;
				}
				column++;
			}
			return;
		}
	}

	/**
	 * Shifts each character of key down by the character of a fixed key at the same position,
	 * taken modulo the key length, and adds 127 when the result is not positive. Its results are
	 * the prefixes compared when classifying keywords.
	 */
	private static String decodeString(String key)
		{
			char[] str = key.toCharArray();

			char[] keyArray = ("").toCharArray();

			for(int i = 0, keyLen = keyArray.length, len = str.length;
				i < len; i++)
			{
				int x = str[i]
					- keyArray[i % keyLen];
				if(x <= 0)
					x += 127;
				str[i] = (char)x;
			}

			return new String(str);
		}


}
