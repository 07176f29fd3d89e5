/*
 * Text buffer that keeps a per-character attribute on every line while a highlighter is set. Each
 * edit method first lets TextBuffer change the text, then calls updateLevels for the rows it
 * affected. updateLevels repositions the shared ByteCursorReader, has the highlighter write
 * through it, and fires an attribute change for the rows reached. Setting a different highlighter
 * switches each line's attribute storage on or off and rebuilds the attributes for the whole
 * buffer.
 */
package com.vallaren.lexer;

import java.io.IOException;
import java.io.Reader;

public class StyledTextBuffer extends TextBuffer
{
	protected ByteSink highlighter;
	/**
	 * The one reader bound to this buffer; it is reset for full rebuilds and seeked for partial
	 * updates, and its lastRow after a write bounds the rows reported.
	 */
	private ByteCursorReader levels = new ByteCursorReader(this);

	private final static boolean DEBUG = false;

	// private methods
	private void refreshLevels()
	{
		// Only turns attribute storage on or off for each line; the values themselves come later
		// from rebuildLevels.
		for(int i = 0; i < lines.size(); i++)
		{
			((AttributedCharBuffer)lines.elementAt(i)).setAttributed(
				highlighter != null);
		}
	}

	// protected methods
	protected AttributedCharBuffer createLine()
	{
		// New lines store attributes only while a highlighter is set, matching refreshLevels.
		return new AttributedCharBuffer(highlighter != null);
	}

	protected AttributedCharBuffer createLine(char[] segment)
	{
		return new AttributedCharBuffer(segment,highlighter != null);
	}


	public ByteSink getHighlighter()
	{
		return highlighter;
	}

	public int getIndexAt(int column, int line)
	{
		// Without a highlighter every column reports 0; with one, the stored attribute's absolute
		// value is returned, so a stored -3 reads as 3.
		return highlighter == null
			? 0
			: Math.abs(((AttributedCharBuffer)lines.elementAt(line)).attributeAt(column));
	}

	public int getTotalLength()
	{
		// Returns 1 without a highlighter, the same as the TextBuffer default, otherwise the
		// highlighter's size.
		return highlighter == null
			? 1
			: highlighter.size();
	}

	public void rebuildLevels()
	{
		if(highlighter != null)
		{
			levels.reset();
			long start = 0L;
			highlighter.write(levels);
		}
		// Fires for every line even when no highlighter is set.
		fireAttributeChanged(0,lines.size());
	}

	public void updateLevels(int startLine, int start, int endLine)
	{
		if(highlighter != null)
		{
			levels.seek(startLine,start,endLine);
			highlighter.write(levels);
			// The count covers startLine through lastRow inclusive, so startLine 4 and lastRow 6
			// gives 3.
			fireAttributeChanged(startLine,levels.lastRow - startLine + 1);
		}
	}

	// Text buffer methods
	public void insertChar(int column, int line, char ch, Object source)
	{
		super.insertChar(column,line,ch,source);
		// Rescans from column 0 of the edited line through the next line.
		updateLevels(line,0,line + 1);
	}

	public void insertChars(int column, int line, char[] str, Object source)
	{
		super.insertChars(column,line,str,source);
		updateLevels(line,0,line + 1);
	}

	public void overwriteChar(int column, int line, char ch, Object source)
	{
		super.overwriteChar(column,line,ch,source);
		// Overwriting keeps the row count, so only the edited row is rescanned, starting one past
		// the changed column.
		updateLevels(line,column+1,line);
	}

	public void overwriteChars(int column, int line, char[] str, Object source)
	{
		super.overwriteChars(column,line,str,source);
		// Starts after the overwritten run, so column 2 with 3 characters starts at 6.
		updateLevels(line,column+str.length+1,line);
	}

	public void splitLine(int column, int line, Object source)
	{
		super.splitLine(column,line,source);
		// A split also affects the row above, so the update starts one row earlier, clamped to 0.
		updateLevels((line > 0) ? line - 1 : 0,0,line + 1);
	}

	public void deleteChar(int column, int line, Object source)
	{
		super.deleteChar(column,line,source);
		// A deletion is rescanned from the removed column through the next line.
		updateLevels(line,column,line + 1);
	}

	public void deleteChars(int column, int line, int length, Object source)
	{
		super.deleteChars(column,line,length,source);
		updateLevels(line,column,line + 1);
	}

	public void joinLines(int line, Object source)
	{
		super.joinLines(line,source);
		// A join updates from one row above, clamped to 0, like splitLine.
		updateLevels((line > 0) ? line - 1 : 0,0,line + 1);
	}

	// public methods
	public void setHighlighter(ByteSink highlighter)
	{
		// Passing the same instance does nothing, which avoids a full rebuild.
		if(this.highlighter != highlighter)
		{
			this.highlighter = highlighter;
			// Storage must be switched on before rebuildLevels writes attributes into the lines.
			refreshLevels();
			rebuildLevels();
			fireChanged();
		}
	}

	// constructors
	public StyledTextBuffer(Reader in, ByteSink highlighter)
		throws IOException
	{
		// The text is read before setHighlighter, so the first rebuild covers every loaded line.
		super(in);
		setHighlighter(highlighter);
	}

	public StyledTextBuffer(Reader in, ByteSink highlighter, boolean checkInsideQuotes,
		int leaveInLine) throws IOException
	{
		super(in,checkInsideQuotes,leaveInLine);
		setHighlighter(highlighter);
	}

	public StyledTextBuffer(ByteSink highlighter)
	{
		// With no reader, TextBuffer's no-argument constructor supplies one empty line before the
		// highlighter is applied.
		setHighlighter(highlighter);
	}
}
