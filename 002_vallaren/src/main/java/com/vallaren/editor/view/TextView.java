/*
 * Renders a TextModel as a grid of fixed-width cells, expanding tabs to tabSize stops and drawing
 * each style's characters with its own font and color. Painting runs paintComponent → paintRows →
 * paintRow, which fills per-style character buffers and a highlight mask for one row, then paints
 * the background and selection, draws the characters, and finally draws decorations over marked
 * runs. The view listens to the model, repaints the rows an edit touches, and tracks the widest
 * row in visual columns so preferred size stays current and a GridViewport parent can re-layout.
 * The selection is derived from an anchor point and a drag point via updateSelection and
 * setSelectionRange. The metrics from updateFontMetrics (charWidth, lineHeight) drive every
 * pixel-to-cell conversion, so they must be set before any painting or hit testing.
 */
package com.vallaren.editor.view;

import com.vallaren.rangemap.IntPair;
import com.vallaren.rangemap.LineSegment;
import com.vallaren.cache.StreamUtils;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Vector;

public class TextView extends JComponent implements TextModelListener, Scrollable, ImageObserver {
	public static final int MODE_NORMAL = 0;

	private Color selectionColor;

	/**
	 * One font per style id, rebuilt by updateFontMetrics with each style's index as the Font
	 * style.
	 */
	private Font fonts[];

	private String fontName;
	private int fontSize;

	// Metrics for the font being used
	private int ascent;
	private int descent;
	private int lineHeight;
	private int charWidth;

	private Clipboard clipboard;

	// Buffer for the painting method
	private char charBuffer[][];

	/**
	 * Per style id, whether the row being painted uses that style; it is cleared at the start of
	 * each paintRow.
	 */
	private boolean fontInUse[];

	/**
	 * Visual columns of the first and last character of each style in the current row, so a single
	 * drawChars call covers that style's whole span.
	 */
	private int firstColumn[];
	private int lastColumn[];

	/**
	 * cursorColumn is a character index into the row, not a visual column; columnToVisual converts
	 * it for painting.
	 */
	private int cursorColumn;
	private int cursorRow;
	private boolean caretEnabled;

	/**
	 * The anchor is the fixed end of a selection and the drag point is the moving end;
	 * updateSelection orders the two.
	 */
	private int anchorColumn;
	private int anchorRow;

	private int dragColumn;
	private int dragRow;

	/**
	 * The end column is inclusive: the selection covers selectionEndColumn itself, as
	 * paintBackground's +1 conversion shows.
	 */
	private int selectionStartColumn;
	private int selectionStartRow;
	private int selectionEndColumn;
	private int selectionEndRow;

	private boolean selectionActive;

	private TextModel document;

	private static final boolean TRACE_ENABLED = false;

	/**
	 * Marked flags indexed by visual column minus minColumn for the current row, plus one sentinel
	 * slot past maxColumn.
	 */
	private boolean highlighted[];

	private CaretBlinker caret;

	/**
	 * Decoration selector for paintDecoration: 0 draws a straight line, 1 a tiled image, 2 a
	 * zigzag; any other value draws nothing.
	 */
	private int decorationStyle;
	/**
	 * Tab stop spacing in visual columns. It is used as a modulo divisor, so it must not be zero.
	 */
	private int tabSize;

	/**
	 * paintRows paints only while this is 0 (MODE_NORMAL, which has the same value as MODE_PLAIN);
	 * with any other value, rows are skipped.
	 */
	private int paintMode;
	public static final int MODE_PLAIN = 0;
	public static final int MODE_REVERSE = 1;
	public static final int MODE_ALTERNATE = 2;


	/**
	 * The width of widestRow in visual columns with tabs expanded, not pixels; getPreferredSize
	 * multiplies it by charWidth.
	 */
	private int longestLineWidth;

	private int widestRow;

	/**
	 * Indexed by the style id that document.getPositionIndex returns; its length sizes fonts,
	 * fontInUse, firstColumn, lastColumn and charBuffer.
	 */
	private ColorRun styles[];

	/**
	 * Both vectors are created only at the end of the constructor, so listener calls are possible
	 * only after construction finishes.
	 */
	Vector positionListeners;
	Vector stateListeners;

	/**
	 * A listener that is already registered is not added again, so it is notified once per event.
	 */
	public void addPositionListener(final CursorListener l) {
		if (!positionListeners.contains(l)) {
			positionListeners.addElement(l);
		}
	}

	public void addStateListener(final SelectionListener l) {
		if (!stateListeners.contains(l)) {
			stateListeners.addElement(l);
		}
	}

	/**
	 * Must run whenever styles changes length, because every per-style array is sized to
	 * styles.length. The empty charBuffer makes ensureBufferSize allocate on the next painted row.
	 */
	protected void resetStyleBuffers() {
		// Initialize the list of fonts so that the metrics can be
		// computed once, as well as the array of booleans that records
		// which fonts are in use in the next line of text.

		fonts = new Font[styles.length];
		fontInUse = new boolean[styles.length];

		// Initialize the column indices in the character buffer. The
		// actual contents of the buffer is set in paintRow when a line
		// needs to be displayed.

		firstColumn = new int[styles.length];
		lastColumn = new int[styles.length];

		charBuffer = new char[0][0];
	}

	/**
	 * Notification that text has been inserted into the attached document.
	 */
	@Override
	public void onInserted(final TextModel doc, final int character, final int line, final int size) {
		// Any edit drops the selection before repainting.
		setSelectionActive(false);

		// Repaint the line in which the insertion occurred.

		final Dimension size1 = getSize();
		// Repaints from the insertion column's pixel x to the component's width, one row tall.
		repaint(character * charWidth, line * lineHeight, size1.width, lineHeight);

		// If the line is now wider than the longest line, it becomes
		// the widest row and the view bounds grow.

		final int lineWidth = getRowWidth(line);

		// Only growth is checked here; a row that becomes wider than the record takes over as
		// widestRow.
		if (lineWidth > longestLineWidth) {
			widestRow = line;
			longestLineWidth = lineWidth;

			notifyParent(); // size has increased
		}
	}

	@Override
	public void onInsertedChars(final TextModel doc, final int position, final int line, final int size, final char[] chars) {
		// The selection is dropped, the row is repainted from the edit column, and the cursor is
		// pulled back inside the text. The whole document is rescanned only when the edited row
		// was the widest.
		setSelectionActive(false);

		// Repaint the affected line.

		final Dimension size1 = getSize();
		repaint(position * charWidth, line * lineHeight, size1.width, lineHeight);

		// Keep the cursor inside the text. If the affected line was the
		// widest one, the maximum may have changed so recompute it.

		clampCursor();

		if (line == widestRow) {
			findWidestRow();
			notifyParent();
		}
	}

	@Override
	public void onRemovedChars(final TextModel doc, final int position, final int line, final int size, final char[] chars) {
		// A removal can make the row the new widest one, or shorten the current widest row. In the
		// second case findWidestRow rescans every row, because another row may now be widest.
		setSelectionActive(false);

		// Repaint the affected line.

		final Dimension size1 = getSize();
		repaint(position * charWidth, line * lineHeight, size1.width, lineHeight);

		// If the line is now the line with the maximum width, the view
		// bounds grow...
		//
		// Or the line was the line with the maximum width and has been
		// shortened, so a different line may be the one with the
		// maximum line width.

		final int lineWidth = getRowWidth(line);

		// For example, with a record of 40, a row that measures 42 after the edit becomes
		// widestRow without a rescan.
		if (lineWidth > longestLineWidth) {
			widestRow = line;
			longestLineWidth = lineWidth;

			notifyParent();
		} else if ((line == widestRow) && (getRowWidth(widestRow) < longestLineWidth)) {
			findWidestRow();
			notifyParent();
		}
	}

	/**
	 * If the cursor row is past the last row, the cursor moves to column 0 of the last row. If the
	 * column is past the row's end, it moves to the end of that row. moveCursor then notifies
	 * listeners.
	 */
	private void clampCursor() {
		if (cursorRow >= document.getRowCount()) {
			moveCursor(0, document.getRowCount() - 1);
		} else if (cursorColumn > document.getRowLength(cursorRow)) {
			moveCursor(document.getRowLength(cursorRow), cursorRow);
		}
	}

	/**
	 * Callers use only the sign of the result: negative when the first position comes first,
	 * positive when it comes later, zero when the two are equal.
	 */
	private int comparePositions(final int column1, final int line1, final int column2, final int line2) {
		return Geometry.adjust(column1, line1, column2, line2);
	}

	/**
	 * Keeps the selection's end inclusive by stopping one column before the later point. For
	 * example, anchor (2,0) and drag (5,0) give columns 2 to 4. Equal points deactivate the
	 * selection; this method never activates it.
	 */
	protected void updateSelection() {
		if (comparePositions(anchorColumn, anchorRow, dragColumn, dragRow) < 0) {
			setSelectionRange(anchorColumn, anchorRow, dragColumn - 1, dragRow);
		} else if (comparePositions(anchorColumn, anchorRow, dragColumn, dragRow) > 0) {
			setSelectionRange(dragColumn, dragRow, anchorColumn - 1, anchorRow);
		} else {
			setSelectionActive(false);
		}
	}

	/**
	 * Reads the selected span from the model through a Reader and places the text on the clipboard
	 * as a StringSelection, which serves as both the contents and the owner. Nothing happens when
	 * no selection is active, and an IOException is rethrown as InternalError.
	 */
	public void copySelection() {
		if (isSelectionActive()) {
			final Clipboard clipboard = getClipboard();
			try {
				final Reader r = document.openReader(getSelection());
				final StringWriter out = new StringWriter();
				StreamUtils.copyChars(r, out);

				final StringSelection data = new StringSelection(out.toString());
				clipboard.setContents(data, data);
			} catch (final IOException e) {
				throw new InternalError(decodeString("") + e);
			}
		}
	}

	/**
	 * Unregisters the view from its document, so no later model notifications reach it.
	 */
	public void refreshView() {
		document.removeListener(this);
	}

	private static String decodeString(final String s) {
		final char c[] = s.toCharArray();
		final char p[] = "".toCharArray();
		final int cLen = c.length;
		final int pLen = p.length;
		for (int i = 0; i < cLen; i++) {
			final int k = i % pLen;
			int num = c[i] - p[k];
			if (num <= 0) {
				num += 127;
			}
			c[i] = (char) num;
		}
		return new String(c);
	}

	/**
	 * Grows buffers but never shrinks them. For example, a 30-column clip with 20-column buffers
	 * reallocates charBuffer to [styles][30] and highlighted to 31 slots, one slot past the last
	 * column for the sentinel.
	 */
	protected void ensureBufferSize(final int length) {
		// Expand the character buffer if necessary to store the next
		// line of text--with the addition of spaces, intrinsic space
		// may not be enough.

		if (charBuffer.length == 0 || charBuffer[0].length < length) {
			// Reallocation discards the old contents, which is harmless because paintRow
			// overwrites every slot it uses.
			charBuffer = new char[styles.length][length];
		}

		// Expand the buffer that records whether the next line has
		// any highlighted columns. Add an extra slot to handle the
		// sentinel that marks the end of the line.

		if (highlighted.length <= length) {
			highlighted = new boolean[length + 1];
		}
	}

	/**
	 * Scans every character of every row, so the cost grows with document size. A tab advances to
	 * the next multiple of tabSize: with tabSize 4, a tab at width 6 adds 2 and lands on 8. Ties
	 * keep the earliest row, and an empty document yields row 0 with width 0.
	 */
	private void findWidestRow() {
		final int rowCount = document.getRowCount();
		int maxWidth = 0;
		int maxRow = 0;

		for (int row = 0; row < rowCount; ++row) {
			final int rowLen = document.getRowLength(row);
			int width = 0;

			for (int column = 0; column < rowLen; ++column) {
				if (document.charAt(column, row) == '\t') {
					width += tabSize - (width % tabSize);
				} else {
					width += 1;
				}
			}

			if (width > maxWidth) {
				maxRow = row;
				maxWidth = width;
			}
		}

		widestRow = maxRow;
		longestLineWidth = maxWidth;
	}

	/**
	 * Listeners receive the previous position; the new one is read back from the view.
	 */
	protected void firePositionChanged(final int previousColumn, final int previousRow) {
		for (int i = 0; i < positionListeners.size(); i++) {
			((CursorListener) positionListeners.elementAt(i)).cursorMoved(this, previousColumn, previousRow);
		}
	}

	/**
	 * Notifies each state listener through its onCursorMoved callback; setSelectionRange triggers
	 * this on every range change.
	 */
	protected void fireStateChanged() {
		for (int i = 0; i < stateListeners.size(); i++) {
			((SelectionListener) stateListeners.elementAt(i)).onCursorMoved(this);
		}
	}

	protected void fireSelectionChanged() {
		for (int i = 0; i < stateListeners.size(); i++) {
			((SelectionListener) stateListeners.elementAt(i)).onSelectionChanged(this, this.selectionActive);
		}
	}

	public int getCursorColumn() {
		return cursorColumn;
	}
	public int getCursorRow() {
		return cursorRow;
	}
	/**
	 * The pair holds the row first, then the column.
	 */
	public IntPair getCursorPosition() {
		return new IntPair(cursorRow, cursorColumn);
	}

	public Clipboard getClipboard() {
		return clipboard;
	}


	/**
	 * Returns the character index under pixel x on row y. It returns -3 when y is above the text
	 * or below the last row, and -2 for an empty row or an x past the row's text. The walk adds
	 * pixel widths, with a tab computed from the visual column xOffset / charWidth.
	 */
	public int columnAt(final int x, final int y) {
		int charIndex = 0;
		int xOffset = 0;

		final int line = lineAt(x, y);
		if (line < 0) {
			return -3;
		}

		if (y < 0) {
			return -1;
		}

		if (document.getRowLength(line) == 0) {
			return -2;
		}

		// With charWidth 8, tabSize 4, row "a\tb" and x = 20: 'a' brings xOffset to 8, the tab
		// adds (4 - 1) * 8 to reach 32, and the loop stops because 32 > 20, so index 1 (the tab)
		// is returned.
		while ((charIndex < document.getRowLength(line)) && (xOffset <= x)) {
			if (document.charAt(charIndex, line) == '\t') {
				xOffset += (tabSize - (xOffset / charWidth % tabSize)) * charWidth;
			} else {
				xOffset += charWidth;
			}
			charIndex += 1;
		}

		if (xOffset > x) {
			return charIndex - 1;
		}

		return -2;
	}

	/**
	 * Same tab expansion as findWidestRow, applied to one row; the result is in visual columns.
	 */
	private int getRowWidth(final int line) {
		final int lineLen = document.getRowLength(line);
		int width = 0;

		for (int column = 0; column < lineLen; ++column) {
			if (document.charAt(column, line) == '\t') {
				width += tabSize - (width % tabSize);
			} else {
				width += 1;
			}
		}

		return width;
	}

	public int getLongestLineWidth() {
		return longestLineWidth;
	}

	public int getSelectionStartColumn() {
		return selectionStartColumn;
	}
	public int getSelectionStartRow() {
		return selectionStartRow;
	}


	public String getFontName() {
		return fontName;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	public int getFontSize() {
		return fontSize;
	}

	public int getCharWidth() {
		return charWidth;
	}

	public int getSelectionEndColumn() {
		return selectionEndColumn;
	}
	public int getSelectionEndRow() {
		return selectionEndRow;
	}

	/**
	 * x is ignored. It returns -1 above the text, -2 below the last row, and otherwise y /
	 * lineHeight.
	 */
	public int lineAt(final int x, final int y) {
		if (y < 0) {
			return -1;
		}

		if (y / lineHeight < document.getRowCount()) {
			return y / lineHeight;
		}

		return -2;
	}

	@Override
	public Dimension getMaximumSize() {
		return new Dimension(4096, 4096);
	}
	@Override
	public Dimension getMinimumSize() {
		return new Dimension(4, 4);
	}

	public TextModel getDocument() {
		return document;
	}

	/**
	 * Inverse of columnToVisual. A visual column that falls inside a tab maps to the character
	 * after the tab: with tabSize 4 and row "\tx", visual 2 returns 1. Targets past the row's text
	 * return the row length.
	 */
	public int visualToColumn(final int visualColumn, final int row) {
		int trueColumn = 0;
		int visualCol = 0;
		while (visualCol < visualColumn && trueColumn < document.getRowLength(row)) {
			visualCol += document.charAt(trueColumn, row) == '\t' ? tabSize - (visualCol % tabSize) : 1;
			trueColumn++;
		}
		return trueColumn;
	}

	/**
	 * Clamps a pixel point to a valid column: above the text maps to 0, below the last row maps to
	 * the end of the last row, and past a row's text maps to that row's length.
	 */
	public int nearestColumn(final int x, final int y) {
		final int lineNum = lineAt(x, y);
		final int columnNum = columnAt(x, y);
		if (lineNum == -1 || columnNum == -1) {
			return 0;
		} else if (lineNum == -2) { // after end of document
			return document.getRowLength(document.getRowCount() - 1);
		} else if (columnNum == -2) { // after end of line
			return document.getRowLength(lineNum);
		} else {
			return columnNum;
		}
	}

	/**
	 * Clamps to row 0 above the text and to the last row below it.
	 */
	public int nearestLine(final int x, final int y) {
		final int lineNum = lineAt(x, y);
		if (lineNum == -1) {
			return 0;
		} else if (lineNum == -2) {
			return document.getRowCount() - 1;
		} else {
			return lineNum;
		}
	}


	public ColorRun getStyle(final int i) {
		return styles[i];
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		// Asks for room for 81 columns by 25 rows.
		return new Dimension((80 + 1) * charWidth, 25 * lineHeight);
	}

	@Override
	public Dimension getPreferredSize() {
		// Adds one column beyond the widest row and sizes the height to the exact row count.
		return new Dimension(charWidth * (longestLineWidth + 1), lineHeight * document.getRowCount());
	}

	@Override
	public int getScrollableBlockIncrement(final Rectangle visibleRect, final int orientation, final int direction) {
		if (getParent() instanceof JViewport) {
			final JViewport view = (JViewport) getParent();
			if (orientation == SwingConstants.HORIZONTAL) {
				// Scrolls by a whole number of cells equal to two thirds of the visible extent,
				// plus the unit step that realigns the edge. For example, an extent 400 pixels
				// wide with charWidth 8 gives 400/8 = 50, then 50*2/3 = 33 cells, or 264 pixels.
				return getScrollableUnitIncrement(visibleRect, orientation, direction) + (view.getExtentSize().width / charWidth * 2 / 3 * charWidth);
			} else {
				return getScrollableUnitIncrement(visibleRect, orientation, direction) + (view.getExtentSize().height / lineHeight * 2 / 3 * lineHeight);
			}
		}

		// Without a JViewport parent, the step is a fixed 10 pixels.
		return 10;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	@Override
	public int getScrollableUnitIncrement(final Rectangle visibleRect, final int orientation, final int direction) {
		// Snaps the visible edge to a cell boundary. With charWidth 8 and x = 20, scrolling left
		// returns 4 to reach 16 and scrolling right returns 4 to reach 24. An already-aligned edge
		// moves a full cell.
		if (orientation == SwingConstants.HORIZONTAL) {
			if (direction < 0) {
				final int delta = visibleRect.x % charWidth;
				return (delta == 0) ? charWidth : delta;
			} else {
				final int delta = charWidth - (visibleRect.x % charWidth);
				return (delta == 0) ? charWidth : delta;
			}
		} else {
			if (direction < 0) {
				final int delta = visibleRect.y % lineHeight;
				return (delta == 0) ? lineHeight : delta;
			} else {
				final int delta = lineHeight - (visibleRect.y % lineHeight);
				return (delta == 0) ? lineHeight : delta;
			}
		}
	}



	/**
	 * The segment is built with the row before the column for each end.
	 */
	public LineSegment getSelection() {
		return new LineSegment(selectionStartRow, selectionStartColumn, selectionEndRow, selectionEndColumn);
	}


	public Color getSelectionColor() {
		return selectionColor;
	}

	public int getTabSize() {
		return tabSize;
	}

	public int getPaintMode() {
		return paintMode;
	}

	public int getDecorationStyle() {
		return decorationStyle;
	}

	public int getCursorVisualColumn() {
		return columnToVisual(cursorColumn, cursorRow);
	}

	/**
	 * A column past the row's end is clamped to the row length first. The result counts visual
	 * cells before the column, with tabs expanded.
	 */
	public int columnToVisual(final int column, final int row) {
		int visualColumn = 0;
		final int lineLen = document.getRowLength(row);

		if (column > lineLen) {
			visualColumn = lineLen;
		} else {
			visualColumn = column;
		}

		int xOffset = 0;

		for (int i = 0; i < visualColumn; ++i) {
			if (document.charAt(i, row) == '\t') {
				xOffset += tabSize - (xOffset % tabSize);
			} else {
				xOffset += 1;
			}
		}
		return xOffset;
	}

	/**
	 * Returns -1 for rows past the document's end instead of reading the model.
	 */
	public int columnToX(final int column, final int row) {
		if (row < document.getRowCount()) {
			return columnToVisual(column, row) * charWidth;
		} else return -1;
	}

	public int rowToY(final int row) {
		return row * lineHeight;
	}

	@Override
	public boolean imageUpdate(final Image img, final int flags, final int x, final int y, final int width, final int height) {
		// Once loading is complete or has failed, this wakes the constructor waiting on
		// GifImageLoader.lock and returns false to stop further updates.
		if ((flags & (ALLBITS | ERROR | ABORT)) != 0) {
			synchronized (GifImageLoader.lock) {
				GifImageLoader.lock.notify();
			}
			return false;
		}
		return true;
	}


	public boolean isCaretEnabled() {
		return caretEnabled;
	}
	/**
	 * paintComponent covers the clip area itself, with row backgrounds and a fill below the last
	 * row.
	 */
	@Override
	public boolean isOpaque() {
		return true;
	}

	/**
	 * Notification that text has been changed within the document.
	 */
	@Override
	public void onChanged(final TextModel doc, final int character, final int line) {
		// Repaints from the changed row to the end of the document and always asks the parent to
		// re-layout. It rescans for the widest row only when the changed row was the widest and
		// character differs from the recorded width.
		setSelectionActive(false);
		repaintLines(line, document.getRowCount());

		// Recompute the widest row if it may have changed.

		if ((line == widestRow) && (character != longestLineWidth)) {
			findWidestRow();
		}

		notifyParent();
	}

	/**
	 * Notification that lines have been removed from the attached document.
	 */
	@Override
	public void onRemoved(final TextModel doc, final int offset, final int lines) {
		// The repaint range reaches one row past the current count, to cover the row that was
		// removed at the end. The cursor is then clamped, because it may now point past the last
		// row.
		setSelectionActive(false);

		// Repaint the line from which the deletion began to the last
		// line of the document.

		repaintLines(lines, document.getRowCount() + 1);

		// If the line was deleted, the cursor may end up beyond the
		// end of the document.

		clampCursor();

		final int lineWidth = getRowWidth(lines);

		if (lineWidth > longestLineWidth) {
			widestRow = lines;
			longestLineWidth = lineWidth;
		}

		notifyParent();
	}

	/**
	 * Only a GridViewport parent is told to re-layout; any other parent is left alone.
	 */
	private void notifyParent() {
		if (getParent() instanceof GridViewport) {
			((GridViewport) getParent()).refreshLayout();
		}
	}

	/**
	 * Create a view.
	 *
	 * @param document1 The text model.
	 * @param fontName1 The name of the font.
	 * @param fontSize1 The size of the font.
	 * @param decorationStyle1 The style used to decorate highlighted text.
	 */

	public TextView(final TextModel document1, final String fontName1, final int fontSize1, final int decorationStyle1) {
		document = document1;
		fontName = fontName1;
		fontSize = fontSize1;
		decorationStyle = decorationStyle1;
		// tabSize must be set before findWidestRow, which divides by it.
		tabSize = 4;

		findWidestRow();

		// The system clipboard is the default; setClipboard can replace it.
		clipboard = getToolkit().getSystemClipboard();
		caret = new CaretBlinker();

		// Get the list of styles available for lines of text, as well as
		// the list of fonts used to represent those styles.

		styles = new ColorRun[document.getTabWidth()];

		// Every style starts as black with index 0, which updateFontMetrics passes as the Font
		// style.
		for (int i = 0; i < styles.length; ++i) {
			styles[i] = new ColorRun(Color.black, 0);
		}

		resetStyleBuffers();

		// Starts at one slot; ensureBufferSize grows it on the first painted row.
		highlighted = new boolean[1];

		// Must follow resetStyleBuffers, because it fills the fonts array that resetStyleBuffers
		// allocates.
		updateFontMetrics();

		document.addListener(this);

		if (getBackground() == null) {
			setBackground(Color.white);
		}
		selectionColor = Color.lightGray;

		// Wait until the decoration image has been loaded.
		synchronized (GifImageLoader.lock) {
			// prepareImage returns true when the image is already loaded. Otherwise the
			// constructor blocks until imageUpdate signals completion or failure, and an interrupt
			// also ends the wait.
			if (!prepareImage(GifImageLoader.image, this)) {
				try {
					GifImageLoader.lock.wait();
				} catch (final InterruptedException ex) {
				}
			}
		}

		setDoubleBuffered(false);
		setAutoscrolls(true);

		new SelectionMouseHandler(this);

		positionListeners = new Vector();
		stateListeners = new Vector();
	}

	public TextView(final TextModel model) {
		this(model, decodeString(""), 16, 1);
	}


	/**
	 * Columns here are visual. The row is split into up to three strips: background before the
	 * selection, selection color, and background after it. Rows outside an active selection get
	 * one background strip.
	 */
	protected void paintBackground(final Graphics g, final int minColumn, final int maxColumn, final int line) {
		final Color lineBackground = getBackground();
		int startX;
		int endX;

		if ((selectionActive) && (selectionStartRow <= line && line <= selectionEndRow)) {
			if (line == selectionStartRow) {
				startX = columnToVisual(selectionStartColumn, selectionStartRow);
			} else {
				startX = minColumn;
			}

			if (line == selectionEndRow) {
				// The end column is inclusive, so the visual column of the next character minus
				// one gives the last selected cell, which also covers a trailing tab.
				endX = columnToVisual(selectionEndColumn + 1, selectionEndRow) - 1;
			} else {
				endX = maxColumn;
			}

			if (endX == -2) {
				endX = maxColumn;
			}
			// Clamp the selection to the painted columns.

			if (startX > maxColumn) {
				startX = maxColumn + 1;
				endX = maxColumn;
			} else if (endX > maxColumn) {
				endX = maxColumn;
			}

			if (minColumn < startX) {
				g.setColor(lineBackground);
				g.fillRect(minColumn * charWidth, line * lineHeight, (startX - minColumn) * charWidth, lineHeight);
			}

			if (startX <= endX) {
				g.setColor(selectionColor);
				g.fillRect(startX * charWidth, line * lineHeight, (endX - startX + 1) * charWidth, lineHeight);
			}

			if (endX < maxColumn) {
				g.setColor(lineBackground);
				g.fillRect((endX + 1) * charWidth, line * lineHeight, (maxColumn - endX) * charWidth, lineHeight);
			}
		} else {
			g.setColor(lineBackground);
			g.fillRect(minColumn * charWidth, line * lineHeight, (maxColumn - minColumn + 1) * charWidth, lineHeight);
		}
	}

	void paintCursor(final Graphics g1) {
		// The caret draws into a child Graphics clipped to the cursor's cell, so it paints in
		// cell-local coordinates.
		final Graphics g = g1.create(columnToVisual(cursorColumn, cursorRow) * charWidth, cursorRow * lineHeight, charWidth, lineHeight);

		caret.paint(g);

		g.dispose();
	}

	@Override
	public void paintComponent(final Graphics g) {
		final Rectangle r = g.getClipBounds();

		int minLine;
		int maxLine;

		int minCol;
		int maxCol;

		if (r == null) {
			return;
		}

		// Converts the clip to cell bounds. For example, x = 10 and width 30 with charWidth 8 give
		// columns 1 through 39/8 = 4.
		minCol = r.x / charWidth;
		maxCol = (r.x + r.width - 1) / charWidth;

		minLine = r.y / lineHeight;
		if (minLine < 0) {
			minLine = 0;
		}

		maxLine = (r.y + r.height - 1) / lineHeight;
		boolean painted = true;

		// Rows past the document's end are not painted as text. The flag makes the code below fill
		// that area with the background instead.
		if (maxLine >= document.getRowCount()) {
			maxLine = document.getRowCount() - 1;
			painted = false;
		}

		if (minLine > maxLine) {
			painted = false;
		} else {
			paintRows(g, minCol, maxCol, minLine, maxLine);

			if (caretEnabled) {
				paintCursor(g);
			}
		}

		if (!painted) {
			g.setColor(getBackground());
			// Starts the fill just below the last painted row (or the last document row) and runs
			// to the bottom of the clip.
			g.fillRect(r.x, (maxLine + 1) * lineHeight, r.width, (r.y + r.height) - (maxLine + 1) * lineHeight);
		}
	}

	/**
	 * Paints visible columns minColumn..maxColumn of one row. First it fills the per-style buffers
	 * and the marked mask, then it paints the background and selection, draws each used style's
	 * span in one call, and decorates marked runs last so they appear on top.
	 */
	protected void paintRow(final Graphics g, final int minColumn, final int maxColumn, final int line) {
		int col1;
		int col2;

		final int len = document.getRowLength(line) - 1;
		int width = 0;
		int i;

		// The buffers must hold every visible column before the loops below index into them.
		ensureBufferSize(maxColumn - minColumn + 1);

		for (int k = 0; k < fontInUse.length; k += 1) {
			fontInUse[k] = false;
		}

		// Every style's buffer is blanked to spaces, so gaps left by other styles' characters draw
		// as blanks.
		for (i = 0; i <= maxColumn - minColumn; i += 1) {
			for (int k = 0; k < fontInUse.length; k += 1) {
				charBuffer[k][i] = ' ';
			}

			highlighted[i] = false;
		}

		// The slot just past the last visible column is cleared so paintHighlights stops there.
		highlighted[i] = false; // Sets the sentinel

		i = 0;
		col1 = 0;

		// Find the column index corresponding to the minimum visual
		// column.

		while ((col1 < minColumn) && (i <= len)) {
			// Skips characters left of the clip. A tab spanning minColumn can leave col1 past
			// minColumn, and its cells are not marked.
			if (document.charAt(i, line) == '\t') {
				col1 += tabSize - (col1 % tabSize);
			} else {
				col1 += 1;
			}
			i += 1;
		}

		// Fill the buffers for the visible columns.

		while ((i <= len) && (col1 <= maxColumn)) {
			// i walks character indexes of the row while col1 walks visual columns, as the
			// trailing note on paintRow describes.
			final char ch = document.charAt(i, line);
			final int styleId = document.getPositionIndex(i, line);

			switch (ch) {
				case '\t':
					width = tabSize - (col1 % tabSize);
					// Cuts a tab that would run past maxColumn so its mark writes stay inside the
					// buffer. For example, col1 = 9, tabSize 4 and maxColumn 10 give width 3, cut
					// to 2.
					if (col1 + width > maxColumn) {
						width = maxColumn - col1 + 1;
					}

					for (int k = 0; k < width; k += 1) {
						highlighted[col1 - minColumn + k] = document.isMarked(i, line);
					}

					col1 += width;
					break;

				case ' ':

					// Spaces are not copied into any style buffer, because the buffers already
					// hold spaces.
					highlighted[col1 - minColumn] = document.isMarked(i, line);

					col1 += 1;
					break;

				default:

					highlighted[col1 - minColumn] = document.isMarked(i, line);

					// The first character of a style in this row fixes the start of that style's
					// drawn span.
					if (!fontInUse[styleId]) {
						fontInUse[styleId] = true;
						firstColumn[styleId] = col1;
					}

					charBuffer[styleId][col1 - minColumn] = ch;
					lastColumn[styleId] = col1;

					col1 += 1;
					break;
			}

			i += 1;
		}

		// Sets up the sentinel used by the paintHighlights method at
		// the end of the line.

		if ((i <= len + 1) && (col1 <= maxColumn) && (col1 >= minColumn)) {
			// When the row's text ends inside the painted range, the column right after the last
			// character takes the mark state of the end position, where i equals the row length.
			highlighted[col1 - minColumn] = document.isMarked(i, line);
		}

		// Paint the background, then the components.

		paintBackground(g, minColumn, maxColumn, line);

		for (int k = 0; k < fontInUse.length; k += 1) {
			if (fontInUse[k]) {
				g.setColor(styles[k].getColor());
				g.setFont(fonts[k]);

				// The text is drawn on a baseline descent pixels above the row's bottom edge,
				// starting at the style's first column.
				g.drawChars(charBuffer[k], firstColumn[k] - minColumn, lastColumn[k] - firstColumn[k] + 1, firstColumn[k] * charWidth, (line + 1) * lineHeight - descent);
			}
		}

		// Paint the highlighted regions on top of everything else.

		paintHighlights(g, minColumn, maxColumn, line);
	}

	protected void paintRows(final Graphics g, final int minColumn, final int maxColumn, final int minLine, final int maxLine) {
		final Color lineBackground = getBackground();

		for (int i = minLine; i <= maxLine; i += 1) {
			// Rows are painted only in mode 0; any other mode paints nothing here.
			switch (paintMode) {
				case MODE_NORMAL:

					paintRow(g, minColumn, maxColumn, i);
					break;
			}
		}
	}

	/**
	 * xOffset and yOffset are pixels; yOffset is the line just under the baseline.
	 */
	protected void paintDecoration(final Graphics g, final int xOffset, final int yOffset, final int width) {
		switch (decorationStyle) {
			case 0: // straight line

				g.drawLine(xOffset, yOffset, xOffset + width, yOffset);
				break;

			case 1: // tiled image

				// Aligns the tiled image to a 4-pixel grid so adjacent runs line up: xOffset 10
				// draws the image from 8, clipped to start at 10.
				final int offset = xOffset % 4;

				final Rectangle bounds = g.getClipBounds();
				final Rectangle clip = new Rectangle(bounds);

				// Limits drawing to the run's width and 3 pixels of height; the original clip is
				// restored afterward.
				SwingUtilities.computeIntersection(xOffset, yOffset, width, 3, clip);

				g.setClip(clip);
				g.drawImage(GifImageLoader.image, xOffset - offset, yOffset, null);
				g.setClip(bounds);
				break;

			case 2: // zigzag line

				for (int xLine = 0; xLine < width; xLine += 2) {
					// Each 2-pixel step draws a segment from the top or 2 pixels down, chosen by
					// ((x)/2)%2, to one pixel down. For example, x = 10 starts 2 pixels down and x
					// = 12 starts at the top.
					g.drawLine(xOffset + xLine, yOffset + ((xOffset + xLine) / 2) % 2 * 2, xOffset + xLine + 1, yOffset + 1);
				}
				break;
		}
	}

	/**
	 * Merges consecutive marked columns into one run and draws one decoration per run, placed one
	 * pixel below the baseline.
	 */
	protected void paintHighlights(final Graphics g, final int minColumn, final int maxColumn, final int line) {
		g.setColor(Color.red);
		int xOffset = minColumn * charWidth;

		int col = minColumn;

		while (col <= maxColumn) {
			if (highlighted[col - minColumn] == false) {
				col += 1;
				xOffset += charWidth;
				continue;
			}

			int width = 0;

			// The scan may read maxColumn+1, which is the sentinel slot that ensureBufferSize
			// reserves, so a run that reaches the edge stops there.
			while (col <= maxColumn + 1 && highlighted[col - minColumn] == true) {
				col += 1;
				width += charWidth;
			}

			paintDecoration(g, xOffset, line * lineHeight + ascent + 1, width);
			xOffset += width;
		}
	}

	public void removePositionListener(final CursorListener l) {
		positionListeners.removeElement(l);
	}

	public void removeStateListener(final SelectionListener l) {
		stateListeners.removeElement(l);
	}

	@Override
	public void repaint() {
		// A zero delay requests the full-area repaint at once.
		repaint(0, 0, 0, getWidth(), getHeight());
	}

	protected void repaintCursor() {
		repaintCell(cursorColumn, cursorRow);
	}

	protected void repaintLines(final int minLine, final int maxLine) {
		if (minLine <= maxLine) {
			// maxLine is exclusive: rows minLine through maxLine-1 are repainted.
			repaint(0, minLine * lineHeight, getWidth(), (maxLine - minLine) * lineHeight);
		}
	}

	protected void repaintCell(final int column, final int row) {
		if (isShowing()) {
			// A column past the row's end repaints the whole row width, because its visual
			// position is clamped.
			if (column <= document.getRowLength(row)) {
				repaint(columnToVisual(column, row) * charWidth, row * lineHeight, charWidth, lineHeight);
			} else {
				repaint(0, row * lineHeight, getWidth(), lineHeight);
			}
		}
	}

	public void repaintSelection(final int startColumn, final int startRow, final int endColumn, final int endRow) {
		if (startRow == endRow) {
			final int startX = columnToVisual(startColumn, startRow);
			// Adds tabSize columns of padding past the end cell so that a tab there is fully
			// covered.
			final int width = columnToVisual(endColumn, startRow) - startX + tabSize;

			repaint(startX * charWidth, startRow * lineHeight, width * charWidth, lineHeight);
		} else if (startRow < endRow) {
			final int startX = columnToVisual(startColumn, startRow);
			repaint(startX * charWidth, startRow * lineHeight, getWidth() - (startX * charWidth), lineHeight);

			if (startRow + 1 < endRow) {
				repaint(0, (startRow + 1) * lineHeight, getWidth(), (endRow - startRow - 1) * lineHeight);
			}

			final int width = (columnToVisual(endColumn, endRow) + tabSize) * charWidth;

			repaint(0, endRow * lineHeight, width * charWidth, lineHeight);
		}
	}

	public boolean isSelectionActive() {
		return selectionActive;
	}

	/**
	 * Does nothing when the position is unchanged. No bounds check is made; callers such as
	 * clampCursor supply valid positions. The old and new cells are repainted only while the caret
	 * is shown.
	 */
	public void moveCursor(final int column, final int row) {
		if (cursorColumn != column || cursorRow != row) {
			final int prevColumn = cursorColumn;
			final int prevRow = cursorRow;

			cursorColumn = column;
			cursorRow = row;

			firePositionChanged(prevColumn, prevRow);

			if (caretEnabled) {
				caret.resetBlink();

				repaintCell(prevColumn, prevRow);
				repaintCursor();
			}
		}
	}

	/**
	 * The flag is set after attach or stop, and the cursor cell is repainted in both cases.
	 */
	public void setCaretEnabled(final boolean newEnabled) {
		if (newEnabled) {
			caret.attach(this);
		} else {
			caret.stopBlink();
		}

		caretEnabled = newEnabled;
		repaintCursor();
	}

	public void setClipboard(final Clipboard cb) {
		clipboard = cb;
	}

	/**
	 * New metrics can change charWidth and lineHeight, so the whole view is repainted and the
	 * parent re-laid out.
	 */
	public void setFontName(final String newFontName) {
		fontName = newFontName;

		updateFontMetrics();

		repaint();
		notifyParent(); // bounds may have changed
	}

	public void setFontSize(final int newVal) {
		fontSize = newVal;

		updateFontMetrics();

		repaint();
		notifyParent(); // bounds may have changed
	}

	/**
	 * Rebuilds all fonts, because the style's index becomes a Font style.
	 */
	public void setStyle(final int i, final ColorRun bg) {
		styles[i] = bg;
		updateFontMetrics();
		repaint();
	}

	public void setSelection(final LineSegment selection) {
		setSelectionRange(selection.getY1(), selection.getX1(), selection.getY2(), selection.getX2());
	}

	protected void setSelectionRange(final int startColumn, final int startRow, final int endColumn, final int endRow) {
		// An identical range is a no-op, so no repaint and no state notification happen.
		if ((startColumn == selectionStartColumn) && (startRow == selectionStartRow) && (endColumn == selectionEndColumn) && (endRow == selectionEndRow)) {
			return;
		}

		final int oldStartColumn = selectionStartColumn;
		final int oldStartRow = selectionStartRow;
		final int oldEndColumn = selectionEndColumn;
		final int oldEndRow = selectionEndRow;

		selectionStartColumn = startColumn;
		selectionStartRow = startRow;
		selectionEndColumn = endColumn;
		selectionEndRow = endRow;

		if (selectionActive) {
			// When only one end moved, only the span between its old and new positions is
			// repainted. If both ends moved, the old and new ranges are repainted in full.
			if ((oldStartColumn == startColumn) && (oldStartRow == startRow)) {
				if (comparePositions(oldEndColumn, oldEndRow, endColumn, endRow) < 0) {
					repaintSelection(oldEndColumn, oldEndRow, endColumn, endRow);
				} else {
					repaintSelection(endColumn, endRow, oldEndColumn, oldEndRow);
				}
			} else if ((oldEndColumn == endColumn) && (oldEndRow == endRow)) {
				if (comparePositions(oldStartColumn, oldStartRow, startColumn, startRow) < 0) {
					repaintSelection(oldStartColumn, oldStartRow, startColumn, startRow);
				} else {
					repaintSelection(startColumn, startRow, oldStartColumn, oldStartRow);
				}
			} else {
				repaintSelection(oldStartColumn, oldStartRow, oldEndColumn, oldEndRow);
				repaintSelection(selectionStartColumn, selectionStartRow, selectionEndColumn, selectionEndRow);
			}
		}
		// Listeners are notified even when the selection is inactive and nothing was repainted.
		fireStateChanged();
	}

	/**
	 * Moving either end recomputes the range at once. A selection whose anchor equals its drag
	 * point is switched off.
	 */
	public void setAnchor(final int column, final int line) {
		anchorColumn = column;
		anchorRow = line;

		updateSelection();
	}

	public void setSelectionColor(final Color c) {
		selectionColor = c;

		if (selectionActive) {
			repaintSelection(selectionStartColumn, selectionStartRow, selectionEndColumn, selectionEndRow);
		}
	}

	public void setDragPoint(final int column, final int line) {
		dragColumn = column;
		dragRow = line;

		updateSelection();
	}

	public void setSelectionActive(final boolean selectionActive1) {
		if (selectionActive1 != this.selectionActive) {
			// Switching off always takes effect. Switching on is refused while the anchor equals
			// the drag point, so an empty selection is never shown.
			if (!selectionActive1 || comparePositions(anchorColumn, anchorRow, dragColumn, dragRow) != 0) {
				this.selectionActive = selectionActive1;
				repaintSelection(selectionStartColumn, selectionStartRow, selectionEndColumn, selectionEndRow);

				fireSelectionChanged();
			}
		}
	}

	/**
	 * The width of every row changes, so the widest row is recomputed before the repaint. A size
	 * of zero would make findWidestRow's modulo throw.
	 */
	public void setTabSize(final int size) {
		if (tabSize != size) {
			tabSize = size;

			findWidestRow();

			repaint();
			notifyParent(); // bounds may have changed
		}
	}

	/**
	 * Does not repaint; the new mode takes effect on the next paint.
	 */
	public void setPaintMode(final int paintMode1) {
		paintMode = paintMode1;
	}

	public void setDecorationStyle(final int style) {
		decorationStyle = style;
		repaint();
	}

	/**
	 * Notification that lines have been moved.
	 */
	@Override
	public void onMoved(final TextModel doc, final int cutLine, final int pasteLine) {
		final Dimension size = getSize();
		repaint(0, cutLine * lineHeight, size.width, pasteLine * lineHeight);
	}

	/**
	 * Notification that the document has been reset.
	 *
	 * @param doc The document that changed
	 */
	@Override
	public void onReset(final TextModel doc) {
		// Resizes styles to the model's new count, keeping the existing entries in order and
		// filling new slots with style 0. Growing needs at least one existing style.
		final ColorRun newStyles[] = new ColorRun[document.getTabWidth()];

		final int max = (newStyles.length < styles.length) ? newStyles.length : styles.length;

		System.arraycopy(styles, 0, newStyles, 0, max);

		for (int i = max; i < newStyles.length; ++i) {
			newStyles[i] = styles[0];
		}

		styles = newStyles;
		// Must run before updateFontMetrics, which fills the reallocated fonts array.
		resetStyleBuffers();

		updateFontMetrics();
	}

	/**
	 * Notification that a line attribute has changed.
	 */
	@Override
	public void onAttributeChanged(final TextModel doc, final int startLine, final int endLine) {
		final Dimension size = getSize();
		repaint(0, startLine * lineHeight, size.width, endLine * lineHeight);
	}

	protected void updateFontMetrics() {
		final Font f = new Font(fontName, Font.PLAIN, fontSize);
		final FontMetrics metrics = getFontMetrics(f);

		// Compute the metrics from the plain font.

		lineHeight = metrics.getMaxAscent() + metrics.getMaxDescent() + metrics.getLeading();
		// Every cell is the width of 'M', so text is laid out on a fixed grid whatever glyph
		// widths the font has.
		charWidth = metrics.charWidth('M');
		ascent = metrics.getMaxAscent();
		descent = metrics.getMaxDescent();

		// Fonts are rebuilt for every style from the current name and size, so this must run after
		// any change to styles.
		for (int i = 0; i < fonts.length; ++i) {
			fonts[i] = new Font(fontName, styles[i].getIndex(), fontSize);
		}
	}
}
/*
 * locals:
 *
 * paintRow:
 *
 * i - The character index, used to traverse indices of the input line.
 * col1 - The column index, used to traverse the character buffer.
 */
