/*
 * Renders a CharSource as a grid of fixed-width cells, expanding tabs, drawing each style index in
 * its own font and colour, and showing selection, caret, match markers, row separators and
 * underlines. Document edits arrive through the CharSourceListener callbacks, which repaint the
 * affected rows, keep the cached widest line current and re-run the highlighter at the caret. The
 * widest line and line count feed getPreferredSize, which the Scrollable methods use to scroll in
 * whole cells. The selection comes from an anchor and a cursor position, and caret and change
 * listeners are kept in two Vectors. Painting runs paintComponent, then paintRows, then paintRow,
 * and every pixel conversion depends on the metrics set by recalculateFontMetrics.
 */
package com.vallaren.editor;

import com.vallaren.text.NodeInfo;
import com.vallaren.text.Position;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Vector;

public class TextEditor extends JComponent implements CharSourceListener, Scrollable
{
    // -- Constants: -----------------------------------------------------------

    private static final boolean DEBUG = false;

    /**
     * Computed once when the class loads, from two system-property prefix tests; when true,
     * setLineStyle forces every style to a plain font.
     */
    private static final boolean isSpecialPlatform =
        System.getProperty(decodeString("")).startsWith(
            decodeString("")) ||
            System.getProperty(decodeString("")).startsWith
            (decodeString(""));

    /**
     * Marker modes read by paintRowBackground and setFocused: MARKS_NONE paints no marker cell,
     * MARKS_FIRST paints only the match end cell, MARKS_BOTH paints the start cell as well.
     */
    public static final int MARKS_NONE = 0;

    public static final int MARKS_FIRST = 1;
    public static final int MARKS_BOTH = 2;

    /**
     * STYLE_NONE and UNDERLINE_SOLID share the value 0; the underline constants select a branch in
     * paintUnderline.
     */
    public static final int STYLE_NONE = 0;
    public static final int UNDERLINE_SOLID = 0;
    public static final int UNDERLINE_IMAGE = 1;
    public static final int UNDERLINE_DOTTED = 2;

    private Caret caret;
    /**
     * Caret, anchor and cursor columns are logical character indexes within a line, not
     * tab-expanded cells; toVisualColumn converts them for painting.
     */
    private int caretColumn;
    private int caretRow;
    private int anchorColumn;
    private int anchorRow;
    private int cursorColumn;
    private int cursorRow;
    private Searcher highlighter;
    /**
     * For each style index, the first and last visual column holding one of its characters in the
     * row being painted; valid only where fontUsed is true.
     */
    private int[] fontFirstColumns;
    private int[] fontLastColumns;
    private int ascent;
    private int charWidth;
    private Vector caretListeners;
    /**
     * One flag per style index, reset at the start of every paintRow, telling whether that style
     * has any glyph in the row.
     */
    private boolean[] fontUsed;
    /**
     * One char buffer per style index, each as wide as the painted column range; cells without a
     * glyph of that style hold spaces, so one drawChars call per style keeps every glyph in its
     * own cell.
     */
    private char[][] cellChars;
    /**
     * Tab-expanded width, in cells, of the widest line and the row it is on; getPreferredSize
     * depends on both, so every edit callback keeps them up to date.
     */
    private int widestLineWidth;
    private int widestLineRow;
    private Color markerFillColor;
    private Color markerAltColor;
    private int markerMode;
    private boolean focused;
    private Color errorColor;
    private Color selectionColor;
    private Color separatorColor;
    private int descent;
    /**
     * Style per index returned by document.getIndexAt; the array length equals
     * document.getTotalLength() and sizes fonts, fontUsed, fontFirstColumns and fontLastColumns.
     */
    private IndexedColor[] lineStyles;
    private Color underlineColor;
    /**
     * Only mode 0 paints rows in paintRows; any other value leaves the rows unpainted.
     */
    private int paintMode;
    private Clipboard clipboard;
    private Font[] fonts;
    private String fontFamily;
    private Vector changeListeners;
    private int fontSize;
    private int tabSize;
    /**
     * Per-cell underline flags for the row being painted, with one more slot than the painted
     * width so paintUnderlines can look one cell past the range.
     */
    private boolean[] underlined;
    /**
     * Selection bounds with an inclusive end column: updateSelection stores the cursor column
     * minus one, and paintRowBackground adds the one back.
     */
    private int selectionStartColumn;
    private int selectionStartRow;
    private int selectionEndColumn;
    private int selectionEndRow;
    private boolean selectionActive;
    private CharSource document;
    private int lineHeight;
    /**
     * Match found by the highlighter; line and column give one end and endLine and endColumn the
     * other, with -1 meaning no such end.
     */
    private SearchMatch marker;
    private int underlineStyle;
    /**
     * Deferred tasks; the editor only calls schedule on them when scroll state or preferred size
     * may have changed.
     */
    private DeferredTask scrollHandler;
    private DeferredTask changeTracker;

    public void addCaretListener(CaretListener caretListener)
    {
        // A listener already registered is not added again, so each listener is notified at most
        // once per event.
        if (!caretListeners.contains(caretListener))
            caretListeners.addElement(caretListener);
    }

    public void addChangeListener(EditorListener changeListener)
    {
        // Duplicates are ignored here as well.
        if (!changeListeners.contains(changeListener))
            changeListeners.addElement(changeListener);
    }

    protected void allocateFontArrays()
    {
        // Resizes every per-style array to the current number of styles; it must run again
        // whenever lineStyles changes length, as onChanged does.
        fonts = new Font[lineStyles.length];
        fontFirstColumns = new int[lineStyles.length];
        fontLastColumns = new int[lineStyles.length];
        fontUsed = new boolean[lineStyles.length];
        // An empty buffer fails the size test in ensureBufferCapacity, so the next paintRow
        // allocates one that fits.
        cellChars = new char[0][0]; // Will expand when ensureBufferCapacity is called.
    }

    public void onInsertChar(CharSource source, int line, int count)
    {
        // Repaints count whole rows from line down, across the full width.
        Dimension size = getSize();
        repaint(0, line * lineHeight, size.width, count * lineHeight);
    }

    private void updateHighlights()
    {
        // The caret can point outside the text after an edit and before it is clamped; searching
        // from there would read past the document, so the marker is left as it is.
        if (caretRow >= document.getLineCount() ||
            caretColumn > document.getLineLength(caretRow))
            return;

        // The search overwrites marker in place, so the old ends are saved first to know which
        // cells need repainting.
        int oldEndColumn = marker.endColumn;
        int oldEndLine = marker.endLine;
        int oldColumn = marker.column;
        int oldLine = marker.line;

        highlighter.search(document, caretColumn, caretRow, marker);

        // Only cells whose marker end moved are repainted, both where the end was and where it is
        // now; -1 means that end did not exist.
        if (oldEndLine != marker.endLine || oldEndColumn != marker.endColumn)
        {
            if (oldEndLine != -1)
                repaintCell(oldEndColumn, oldEndLine);

            if (marker.endLine != -1)
                repaintCell(marker.endColumn, marker.endLine);
        }

        if (oldLine != marker.line || oldColumn != marker.column)
        {
            if (oldLine != -1)
                repaintCell(oldColumn, oldLine);

            if (marker.line != -1)
                repaintCell(marker.column, marker.line);
        }
    }

    public void onInsertLine(CharSource source, int column, int line, int count)
    {
        // Any edit ends the selection, since its stored positions may no longer match the text.
        setSelectionActive(false);

        Dimension size = getSize();
        // Repaints the edited row from the insertion column to the right edge.
        repaint(column * charWidth, line * lineHeight, size.width, lineHeight);

        // A row that gains a line can only widen, so it is compared with the cached widest width
        // instead of rescanning every line.
        int lineWidth = measureLineWidth(line);

        if (lineWidth > widestLineWidth)
        {
            widestLineRow = line;
            widestLineWidth = lineWidth;
            updateChangeTracker();
        }

        updateHighlights();
    }

    public void onInsertText(CharSource source, int column, int line, int count, char[] text)
    {
        // Ends the selection, as every edit callback does.
        setSelectionActive(false);

        Dimension size = getSize();
        repaint(column * charWidth, line * lineHeight, size.width, lineHeight);


        updateScrollTracker();

        // A full rescan happens only when the edited row is the cached widest row.
        if (line == widestLineRow)
        {
            findWidestLine();
            updateChangeTracker();
        }

        updateHighlights();
    }

    public void onRemoveText(CharSource source, int column, int line, int count, char[] text)
    {
        // Ends the selection before repainting the edited row.
        setSelectionActive(false);

        Dimension size = getSize();
        repaint(column * charWidth, line * lineHeight, size.width, lineHeight);

        // Removing text can make the row wider when tabs realign, for example removing one
        // character in front of a tab; otherwise, if this was the widest row and it shrank, the
        // whole document is rescanned to find the new widest line.
        int lineWidth = measureLineWidth(line);

        if (lineWidth > widestLineWidth)
        {
            widestLineRow = line;
            widestLineWidth = lineWidth;
            updateChangeTracker();
        }
        else if (line == widestLineRow && measureLineWidth(widestLineRow) < widestLineWidth)
        {
            findWidestLine();
            updateChangeTracker();
        }

        updateHighlights();
    }

    private void updateScrollTracker()
    {
        scrollHandler.schedule();
    }

    private int comparePositions(int column1, int line1, int column2, int line2)
    {
        // Callers treat a negative result as the first position lying before the second and zero
        // as the same position.
        return PositionMath.distance(column1, line1, column2, line2);
    }

    protected void updateSelection()
    {
        // The earlier position becomes the start and the later one, minus one column, the
        // inclusive end. For example, anchor (2, 0) and cursor (5, 0) select columns 2 to 4 of row
        // 0. Equal positions deactivate the selection; this method never activates it.
        if (comparePositions(anchorColumn, anchorRow, cursorColumn, cursorRow) < 0)
            setSelection(anchorColumn, anchorRow, cursorColumn - 1, cursorRow);
        else
            if (comparePositions(anchorColumn, anchorRow, cursorColumn, cursorRow) > 0)
                setSelection(cursorColumn, cursorRow, anchorColumn - 1, anchorRow);
            else
                setSelectionActive(false);
    }

    public void copySelection()
    {
        // Does nothing when no selection is active.
        if (isSelectionActive())
        {
            Clipboard clipboard = getClipboard();

            try
            {
                // The selection text is streamed into a String, which becomes both the clipboard
                // contents and its owner.
                Reader reader = document.readSelectionReverse(getSelection());
                StringWriter writer = new StringWriter();

                com.vallaren.io.StreamUtils.copy(reader, writer);

                StringSelection copy = new StringSelection(writer.toString());

                clipboard.setContents(copy, copy);
            }
            catch (java.io.IOException e)
            {
                // An IOException from the copy is rethrown as an InternalError carrying the
                // exception text.
                throw new InternalError(decodeString("") + e);
            }
        }
    }

    public void releaseDocument()
    {
        // Stops document callbacks to this editor; once called, edits no longer repaint it or
        // update its widest-line and marker state.
        document.removeListener(this);
    }

    protected void ensureBufferCapacity(int size)
    {
        // Reallocates when there are fewer buffers than styles or the buffers are narrower than
        // size; the old contents are dropped, which is harmless because paintRow refills them on
        // every call.
        if (cellChars.length < lineStyles.length
            || cellChars[0].length < size)
        {
            cellChars = new char[lineStyles.length][size];
        }

        // underlined needs size + 1 slots, because paintRow writes and paintUnderlines reads the
        // cell just past the painted range.
        if (underlined.length <= size)
            underlined = new boolean[size + 1];
    }

    private void findWidestLine()
    {
        // Scans every character of the document, so the cost grows with the text length; an empty
        // document leaves row 0 with width 0.
        int lineCount = document.getLineCount();
        int maxWidth = 0;
        int maxLine = 0;

        int width;
        int lineWidth;

        for (int line = 0; line < lineCount; line++)
        {
            lineWidth = document.getLineLength(line);

            width = 0;

            // A tab moves to the next multiple of tabSize: with tabSize 4, a tab at width 1 adds 3
            // and ends at 4, while a tab at width 4 adds a full 4.
            for (int column = 0; column < lineWidth; column++)
            {
                if (document.charAt(column, line) == '\t')
                    width += tabSize - width % tabSize;
                else
                    width++;
            }


            // A strict comparison keeps the earliest row when widths tie.
            if (width > maxWidth)
            {
                maxWidth = width;
                maxLine = line;
            }
        }

        widestLineRow = maxLine;
        widestLineWidth = maxWidth;
    }

    protected void fireCaretMoved(int column, int row)
    {
        // Listeners are called in the order they were added, with the caret's new logical column
        // and row.
        for (int i = 0; i < caretListeners.size(); i++)
            ((CaretListener) caretListeners.elementAt(i)).onCaretMoved(this, column, row);
    }

    protected void fireChanged()
    {
        // Each change listener receives onEditorAttached; setSelection calls this after every
        // change to the selection bounds.
        for (int i = 0; i < changeListeners.size(); i++)
            ((EditorListener) changeListeners.elementAt(i)).onEditorAttached(this);
    }                                               

    protected void fireSelectionChanged()
    {
        // Passes the new active flag so listeners need not query the editor.
        for (int i = 0; i < changeListeners.size(); i++)
            ((EditorListener) changeListeners.elementAt(i)).onEditorChanged(this, selectionActive);
    }

    public int getCaretColumn()
    {
        return caretColumn;
    }

    public int getCaretRow()
    {
        return caretRow;
    }


    public Position getCaretPosition()
    {
        // Position takes the row first and the column second.
        return new Position(caretRow, caretColumn);
    }

    public Clipboard getClipboard()
    {
        return clipboard;
    }

    // Returns -3 when the row is outside the text, -1 above it, -2 past the line end or on an empty line.
    public int getColumnAt(int x, int y)
    {
        // leftStart moves each cell boundary half a cell to the left, so a click snaps to the
        // nearest boundary. With charWidth 8 and no tabs, x = 13 passes the boundaries at -4, 4
        // and 12 and stops at 20, so column 2 is returned: the right half of cell 1 maps to the
        // gap before character 2.
        int visualColumn = 0;
        int column = 0;
        int row;

        int charWidth = this.charWidth;
        int tabSize = this.tabSize;
        int leftStart = -charWidth / 2;


        if ((row = getRowAt(x, y)) < 0)
            return -3;

        if (y < 0)
            return -1;

        if (this.document.getLineLength(row) == 0)
            return -2;

        int lineLength = document.getLineLength(row);

        // Tabs advance the visual column by their expanded width, so a click anywhere over a tab
        // resolves to one side of it.
        while (column < lineLength && leftStart + visualColumn * charWidth <= x)
        {
            if (document.charAt(column, row) == '\t')
                visualColumn += tabSize - visualColumn % tabSize;
            else
                visualColumn++;

            column++;
        }

        // When the loop ran out of characters before passing x, the point lies past the end of the
        // line and -2 is returned.
        if (leftStart + visualColumn * charWidth > x)
            return column - 1;
        else
            return -2;
    }

    private int measureLineWidth(int line)
    {
        // Uses the same tab expansion as findWidestLine, but for one line only.
        int width = 0;
        int lineLength = document.getLineLength(line);

        for (int column = 0; column < lineLength; ++column)
            width += document.charAt(column, line) == '\t'
                ? tabSize - width % tabSize
                : 1;

        return width;
    }

    public int getWidestLineWidth()
    {
        return widestLineWidth;
    }

    public int getSelectionStartColumn()
    {
        return selectionStartColumn;
    }

    public int getSelectionStartRow()
    {
        return selectionStartRow;
    }

    public String getFontFamily()
    {
        return fontFamily;
    }

    public int getLineHeight()
    {
        return lineHeight;
    }

    public int getFontSize()
    {
        return fontSize;
    }

    public int getCharWidth()
    {
        return charWidth;
    }

    public int getSelectionEndColumn()
    {
        return selectionEndColumn;
    }

    public int getSelectionEndRow()
    {
        return selectionEndRow;
    }

    // Returns -1 above the text and -2 below the last line.
    public int getRowAt(int x, int y)
    {
        // Integer division maps y to a row: with lineHeight 16, y = 35 gives row 2, provided the
        // document has at least three lines.
        return (y < 0) ?
            -1 :
            (y / this.lineHeight < this.document.getLineCount()) ?
            (y / this.lineHeight) : -2;
    }

    public Dimension getMaximumSize()
    {
        // Fixed bounds of 4096 and 4 pixels, independent of the text and the font.
        return new Dimension(4096, 4096);
    }

    public Dimension getMinimumSize()
    {
        return new Dimension(4, 4);
    }

    public CharSource getDocument()
    {
        return document;
    }

    public int getColumnForWidth(int width, int line)
    {
        // Returns how many characters it takes to reach at least width cells. A tab that spans the
        // target counts in full: with tabSize 4, for a tab followed by "ab" and width 2, the tab
        // alone reaches cell 4 and 1 is returned.
        int visualColumn = 0;
        int column = 0;

        int tabSize = this.tabSize;
        int maxColumn = document.getLineLength(line);

        while (visualColumn < width && column < maxColumn)
        {
            if (document.charAt(column, line) == '\t')
                visualColumn += tabSize - visualColumn % tabSize;
            else
                visualColumn++;

            column++;
        }

        return column;
    }

    public int getNearestColumn(int x, int y)
    {
        // Turns the sentinels of getRowAt and getColumnAt into real positions: above the text
        // gives 0, below the last line gives the end of the last line, and past the line end or on
        // an empty line gives that line's length.
        int row = getRowAt(x, y);
        int column = getColumnAt(x, y);

        if (row == -1 || column == -1)
            return 0;
        else if (row == -2)
            return document.getLineLength(document.getLineCount() - 1);
        else if (column == -2)
            return document.getLineLength(row);
        else
            return column;
    }

    public int getNearestRow(int x, int y)
    {
        // Clamps to the first or last row instead of returning -1 or -2.
        int row = getRowAt(x, y);

        if (row == -1)
            return 0;
        else if (row == -2)
            return document.getLineCount() - 1;
        else
            return row;
    }

    public IndexedColor getLineStyle(int type)
    {
        // type must be between 0 and lineStyles.length - 1, or the array access throws.
        return lineStyles[type];
    }

    public Dimension getPreferredScrollableViewportSize()
    {
        // Asks for 81 columns by 25 rows; with charWidth 8 and lineHeight 16 that is 648 by 400
        // pixels.
        int columns = 80;
        int rows = 25;

        return new Dimension((columns + 1) * charWidth, rows * lineHeight);
    }

    public Dimension getPreferredSize()
    {
        // One cell wider than the widest line, and exactly as tall as all lines; this is the
        // extent that the scrolling methods and the scroll pane work with.
        return new Dimension(charWidth * (widestLineWidth + 1), lineHeight * document.getLineCount());
    }

    public int getScrollableBlockIncrement(Rectangle currentVisible, int orientation, int direction)
    {
        // Moves by a unit increment plus two thirds of the visible extent, rounded down to whole
        // cells. For a 400-pixel-high view with lineHeight 16: 400 / 16 = 25, times 2 is 50,
        // divided by 3 is 16 rows, which is 256 pixels plus the unit step. Outside a JViewport the
        // step is a fixed 10 pixels.
        if (getParent() instanceof JViewport)
        {
            JViewport viewport = (JViewport) getParent();

            if (orientation == SwingConstants.HORIZONTAL)
                return (getScrollableUnitIncrement(currentVisible, orientation, direction)
                            + viewport.getExtentSize().width / charWidth * 2 / 3 * charWidth);
            else
                return (getScrollableUnitIncrement(currentVisible, orientation, direction)
                            + viewport.getExtentSize().height / lineHeight * 2 / 3 * lineHeight);
        }
        else
            return 10;
    }

    public boolean getScrollableTracksViewportHeight()
    {
        return false;
    }

    public boolean getScrollableTracksViewportWidth()
    {
        return false;
    }

    public int getScrollableUnitIncrement(Rectangle currentVisible, int orientation, int direction)
    {
        int remainder;

        // Steps align the view to the cell grid. Moving back, the step is the distance to the top
        // or left edge of the current cell, or a full cell when already aligned; moving forward,
        // it is the distance to the next edge. With charWidth 8 and x = 13, back gives 5 and
        // forward gives 3.
        if (orientation == SwingConstants.HORIZONTAL)
            if (direction < 0)
            {
                remainder = currentVisible.x % charWidth;
                return remainder == 0 ? charWidth : remainder;
            }
            else
            {
                remainder = charWidth - currentVisible.x % charWidth;
                return remainder == 0 ? charWidth : remainder;
            }
        else
            if (direction < 0)
            {
                remainder = currentVisible.y % lineHeight;
                return (remainder == 0) ? lineHeight : remainder;
            }
            else
            {
                remainder = lineHeight - (currentVisible.y % lineHeight);
                return (remainder == 0) ? lineHeight : remainder;
            }
    }

    public NodeInfo getSelection()
    {
        // NodeInfo takes the start row, start column, end row and inclusive end column.
        return new NodeInfo(selectionStartRow, selectionStartColumn, selectionEndRow, selectionEndColumn);
    }

    public Color getSelectionColor()
    {
        return selectionColor;
    }

    public Color getSeparatorColor()
    {
        return separatorColor;
    }

    public com.vallaren.print.CharSource getCharSource()
    {
        return new CharSourceReader(this, document, 0, 0, 0, document.getLineCount());
    }

    public com.vallaren.print.CharSource getSelectedCharSource(int firstLine, int lastLine)
    {
        // lastLine is inclusive here and is passed on as lastLine + 1.
        return new CharSourceReader(this, document, 0, firstLine, 0, lastLine + 1);
    }

    public int getTabSize()
    {
        return tabSize;
    }

    public int getPaintMode()
    {
        return paintMode;
    }

    public int getUnderlineStyle()
    {
        return underlineStyle;
    }

    public int getCaretVisualColumn()
    {
        return toVisualColumn(caretColumn, caretRow);
    }

    public int toVisualColumn(int logicalColumn, int row)
    {
        // A column past the line end is clamped, so positions beyond the text map to the visual
        // end of the line.
        if (logicalColumn > document.getLineLength(row))
            logicalColumn = document.getLineLength(row);

        int visualColumn = 0;

        // Example with tabSize 4 and the line "a\tb": column 2 gives 1 for 'a', then the tab
        // expands to reach 4, so the result is 4.
        for (int i = 0; i < logicalColumn; ++i)
            if (document.charAt(i, row) == '\t')
                visualColumn += tabSize - visualColumn % tabSize;
            else
                ++visualColumn;

        return visualColumn;
    }

    public int toPixelX(int logicalColumn, int row)
    {
        // Returns -1 for a row past the last line instead of reading a line that does not exist.
        if (row < document.getLineCount())
            return toVisualColumn(logicalColumn, row) * charWidth;
        else
            return -1;
    }

    public int toPixelY(int row)
    {
        return row * lineHeight;
    }

    public boolean isFocused()
    {
        return focused;
    }

    public boolean isOpaque()
    {
        // Reporting opaque means Swing paints nothing behind this component; paintComponent covers
        // the whole clip itself, through row backgrounds and the fill below the last line.
        return true;
    }

    public void onRemoveChar(CharSource source, int column, int line)
    {
        // Ends the selection before repainting.
        setSelectionActive(false);

        // Repaints from the edited row down to the last row, since the following rows may have
        // shifted.
        repaintRows(line, document.getLineCount());


        // The widest line is rescanned only when the edited row is the cached widest row.
        if (line == widestLineRow && column != widestLineWidth)
            findWidestLine();

        updateChangeTracker();
        updateHighlights();
    }

    public void onReplaceChar(CharSource source, int column, int line)
    {
        setSelectionActive(false);

        // Repaints from the edited row down to the end of the document, one row more than the line
        // count.
        repaintRows(line, document.getLineCount() + 1);


        updateScrollTracker();
        // Replacing a character can only raise the width above the cached maximum here; a narrower
        // result is not rescanned.
        int lineWidth = measureLineWidth(line);

        if (lineWidth > widestLineWidth)
        {
            widestLineRow = line;
            widestLineWidth = lineWidth;
        }

        updateChangeTracker();
        updateHighlights();
    }

    private void updateChangeTracker()
    {
        changeTracker.schedule();
    }

    public TextEditor(CharSource document)
    {
        // Uses font size 15 and image underlines; the font family comes from decodeString.
        this(document, decodeString(""), 15, TextEditor.UNDERLINE_IMAGE);
    }

    public TextEditor(CharSource document, String fontFamily, int fontSize, int underlineStyle)
    {
        this.document = document;

        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
        this.underlineStyle = underlineStyle;
        // tabSize must be set before findWidestLine, which uses it as a modulus.
        this.tabSize = 4;

        findWidestLine();

        clipboard = getToolkit().getSystemClipboard();
        caret = new Caret();
        // One style slot per index of the document, each black and plain, filled before
        // allocateFontArrays and recalculateFontMetrics read them.
        lineStyles = new IndexedColor[document.getTotalLength()];

        for (int i = 0; i < lineStyles.length; i++)
            lineStyles[i] = new IndexedColor(Color.black, Font.PLAIN);

        allocateFontArrays();
        // A single slot is enough at first; ensureBufferCapacity grows it on the first paint.
        underlined = new boolean[1];
        recalculateFontMetrics();

        document.addListener(this);

        // A background already set is kept; only a missing one defaults to white.
        if (getBackground() == null)
            setBackground(Color.white);
        selectionColor = Color.lightGray;
        separatorColor = Color.lightGray;
        errorColor = new Color(255, 192, 192);

        underlineColor = Color.blue;

        // prepareImage returns false while the shared underline image is still loading; the
        // constructing thread then waits on GifResources.lock until some other code notifies it,
        // and an interrupt ends the wait silently.
        synchronized (GifResources.lock)
        {
            if (!prepareImage(GifResources.image, new ImageLoadObserver()))
            {
                try
                {
                    GifResources.lock.wait();
                }
                catch (InterruptedException exc)
                {
                }
            }
        }

        setDoubleBuffered(false);
        setAutoscrolls(true);

        // The editor keeps no reference to this handler.
        new SelectionHandler(this);

        caretListeners = new Vector();
        changeListeners = new Vector();

        // The scroll and change tasks each receive this editor twice.
        scrollHandler = new ScrollHandler(this, this);
        changeTracker = new ChangeHandler(this, this);

        markerMode = MARKS_FIRST;
        markerFillColor = Color.lightGray;
        markerAltColor = Color.red.brighter().brighter();
        marker = new SearchMatch();

        // An empty searcher until setHighlighter installs a real one.
        highlighter = new CharSetSearcher(new char[0], new char[0], new int[0]);

    }

    protected void paintRowBackground(java.awt.Graphics g, int firstColumn, int lastColumn, int row)
    {
        // Columns here are visual cells of the painted range, inclusive at both ends.
        int firstSelectedColumn = firstColumn;
        int lastSelectedColumn = lastColumn;

        Color background = getBackground();

        // Rows for which isLineBreak is true are filled across the whole width with errorColor,
        // and no selection shading is drawn on them.
        if (document.isLineBreak(row))
        {
            g.setColor(errorColor);
            g.fillRect(0, row * lineHeight, this.getWidth(), lineHeight);
        }
        else if (selectionActive && selectionStartRow <= row && row <= selectionEndRow)
        {
            // The selection is clipped to the painted range. For a selection of logical columns 2
            // to 4 on one row without tabs, painted over cells 0 to 9, the background covers 0 to
            // 1, the selection 2 to 4 and the background 5 to 9.
            if (row == selectionStartRow)
                firstSelectedColumn = toVisualColumn(selectionStartColumn, selectionStartRow);
            if (row == selectionEndRow)
                lastSelectedColumn = toVisualColumn(selectionEndColumn + 1, selectionEndRow) - 1;

            if (lastSelectedColumn == -2)
                lastSelectedColumn = lastColumn;

            // A selection that starts right of the painted range is emptied, so only the
            // background is drawn.
            if (firstSelectedColumn > lastColumn)
            {
                firstSelectedColumn = lastColumn + 1;
                lastSelectedColumn = lastColumn;
            }
            else if (lastSelectedColumn > lastColumn)
                lastSelectedColumn = lastColumn;

            if (firstColumn < firstSelectedColumn)
            {
                g.setColor(background);
                g.fillRect(firstColumn * charWidth, row * lineHeight, (firstSelectedColumn - firstColumn) * charWidth, lineHeight);
            }

            if (firstSelectedColumn <= lastSelectedColumn)
            {
                g.setColor(selectionColor);
                g.fillRect(firstSelectedColumn * charWidth, row * lineHeight, (lastSelectedColumn - firstSelectedColumn + 1) * charWidth, lineHeight);
            }

            if (lastSelectedColumn < lastColumn)
            {
                g.setColor(background);
                g.fillRect((lastSelectedColumn + 1) * charWidth, row * lineHeight, (lastColumn - lastSelectedColumn) * charWidth, lineHeight);
            }
        }
        else
        {
            g.setColor(background);
            g.fillRect(firstColumn * charWidth, row * lineHeight, (lastColumn - firstColumn + 1) * charWidth, lineHeight);
        }

        // Marker cells are drawn over the background, and only while the editor has focus; a
        // complete match uses markerFillColor and an incomplete one markerAltColor.
        if (markerMode != MARKS_NONE && focused && marker.endLine == row)
        {
            if (marker.complete)
                g.setColor(markerFillColor);
            else
                g.setColor(markerAltColor);

            g.fillRect(toVisualColumn(marker.endColumn, row) * charWidth, row * lineHeight, charWidth, lineHeight);
        }

        // The start cell of the match is painted only in MARKS_BOTH mode.
        if (markerMode == MARKS_BOTH && focused && marker.line == row)
        {
            if (marker.complete)
                g.setColor(markerFillColor);
            else
                g.setColor(markerAltColor);

            g.fillRect(toVisualColumn(marker.column, row) * charWidth, row * lineHeight, charWidth, lineHeight);
        }
    }

    void paintCaret(java.awt.Graphics g)
    {
        // A Graphics clipped and translated to the caret cell lets Caret paint at local
        // coordinates from (0, 0) to (charWidth, lineHeight); it is disposed so that translation
        // does not leak.
        Graphics caretGraphics = g.create(toVisualColumn(caretColumn, caretRow) * charWidth, caretRow * lineHeight, charWidth, lineHeight);
        caret.paintCaret(caretGraphics);
        caretGraphics.dispose();
    }

    public void paintComponent(java.awt.Graphics g)
    {
        Rectangle clipRectangle = g.getClipBounds();

        if (clipRectangle == null)
            return;

        // The clip bounds are turned into inclusive ranges of cells and rows.
        int firstColumn = clipRectangle.x / charWidth;
        int lastColumn = (clipRectangle.x + clipRectangle.width - 1) / charWidth;

        int firstRow = clipRectangle.y / lineHeight;

        if (firstRow < 0)
            firstRow = 0;

        int lastRow = (clipRectangle.y + clipRectangle.height - 1) / lineHeight;


        boolean endRowsPainted;

        // Rows past the text are not painted by paintRows. For example, with lineHeight 16, a clip
        // from y = 0 to 100 and three lines, rows 0 to 6 are clamped to 0 to 2, and the background
        // fills from y = 48 to 100.
        if (lastRow >= document.getLineCount())
        {
            endRowsPainted = false;
            lastRow = document.getLineCount() - 1;
        }
        else
            endRowsPainted = true;

        if (firstRow <= lastRow)
        {
            paintRows(g, firstColumn, lastColumn, firstRow, lastRow);

            // The caret is painted after the rows so it stays on top, and only while the editor
            // has focus.
            if (focused)
                paintCaret(g);
        }
        else
            endRowsPainted = false;

        if (!endRowsPainted)
        {
            g.setColor(getBackground());
            g.fillRect(clipRectangle.x, (lastRow + 1) * lineHeight, clipRectangle.width, clipRectangle.y + clipRectangle.height - (lastRow + 1) * lineHeight);
        }
    }

    protected void paintRow(java.awt.Graphics g, int firstColumn, int lastColumn, int row)
    {
        // Index of the last character, so an empty line gives -1 and the scan loops below do not
        // run.
        int rowWidth = document.getLineLength(row) - 1;

        ensureBufferCapacity(lastColumn - firstColumn + 1);

        int index, visualColumn;

        for (index = 0; index < fontUsed.length; index++)
            fontUsed[index] = false;

        // Every style buffer is reset to spaces for each cell, so characters left from the
        // previous row cannot reappear.
        for (index = 0; index <= lastColumn - firstColumn; index++)
        {
            for (int j = 0; j < fontUsed.length; j++)
                cellChars[j][index] = ' ';

            underlined[index] = false;
        }

        // Also clears the slot one past the range, which paintUnderlines may read.
        underlined[index] = false;

        index = 0;
        visualColumn = 0;

        // Skips the characters left of the range. A tab that straddles firstColumn leaves
        // visualColumn past it, so the next character starts inside the range.
        while (visualColumn < firstColumn && index <= rowWidth)
        {
            if (document.charAt(index, row) == '\t')
                visualColumn += tabSize - visualColumn % tabSize;
            else
                visualColumn++;

            index++;
        }

        while (index <= rowWidth && visualColumn <= lastColumn)
        {
            char c = document.charAt(index, row);
            int type = document.getIndexAt(index, row);

            switch (c)
            {
                case '\t':
                    // A tab covers cells up to the next tab stop, cut off at lastColumn so the
                    // underline writes stay inside the buffer.
                    int tabCount = tabSize - visualColumn % tabSize;

                    if (visualColumn + tabCount > lastColumn)
                        tabCount = lastColumn - visualColumn + 1;

                    for (int i2 = 0; i2 < tabCount; i2++)
                        underlined[visualColumn - firstColumn + i2] = document.isInside(index, row);

                    visualColumn += tabCount;
                    break;

                case ' ':
                    // Tabs and spaces set only underline flags; no glyph is stored, so no style is
                    // marked as used for them.
                    underlined[visualColumn - firstColumn] = document.isInside(index, row);
                    visualColumn++;
                    break;

                default:
                    underlined[visualColumn - firstColumn] = document.isInside(index, row);

                    // Records where this style first and last appears, which bounds its single
                    // drawChars call.
                    if (!fontUsed[type])
                    {
                        fontUsed[type] = true;
                        fontFirstColumns[type] = visualColumn;
                    }

                    cellChars[type][visualColumn - firstColumn] = c;
                    fontLastColumns[type] = visualColumn;

                    visualColumn++;
                    break;
            }

            index++;
        }

        // Sets the underline flag of the cell just after the last character when it lies in the
        // range; there index equals the line length.
        if (index <= rowWidth + 1 && visualColumn <= lastColumn && visualColumn >= firstColumn)
            underlined[visualColumn - firstColumn] = document.isInside(index, row);

        // The background comes first so the glyphs, the separator and the underlines are drawn
        // over it.
        paintRowBackground(g, firstColumn, lastColumn, row);

        for (int type = 0; type < fontUsed.length; type++)
        {
            if (fontUsed[type])
            {
                g.setColor(lineStyles[type].getColor());
                g.setFont(fonts[type]);

                // The baseline sits descent pixels above the bottom of the row; each style draws
                // from its first to its last used cell, with spaces in between.
                g.drawChars(cellChars[type], fontFirstColumns[type] - firstColumn,
                            fontLastColumns[type] - fontFirstColumns[type] + 1,
                            fontFirstColumns[type] * charWidth,
                            (row + 1) * lineHeight - descent);
            }
        }

        paintRowLine(g, row);
        paintUnderlines(g, firstColumn, lastColumn, row);
    }

    protected void paintRowLine(java.awt.Graphics g, int row)
    {
        // Rows the document reports as dirty get a one-pixel line in separatorColor across the
        // bottom pixel row.
        if (document.isDirty(row))
        {
            int y = (row + 1) * lineHeight - 1;

            g.setColor(separatorColor);
            g.drawLine(0, y, getWidth(), y);
        }
    }

    protected void paintRows(java.awt.Graphics g, int firstColumn, int lastColumn, int firstRow, int lastRow)
    {
        getBackground();
        int row;

        for (row = firstRow; row <= lastRow; row++)
            switch (paintMode)
            {
                // Only mode 0 paints rows; any other mode leaves the clip unpainted.
                case 0:
                    paintRow(g, firstColumn, lastColumn, row);
                    break;

                default:
            }
    }

    protected void paintUnderline(java.awt.Graphics g, int x, int y, int length)
    {
        switch (underlineStyle)
        {
            case UNDERLINE_SOLID:
                g.drawLine(x, y, x + length, y);
                break;

            case UNDERLINE_IMAGE:
                // -x % 4 is zero or negative, so the image starts at the multiple of 4 at or left
                // of x; for x = 10 it starts at 8. This lines up the pattern of adjacent segments.
                int offset = -x % 4;

                Rectangle g2Clip = g.getClipBounds();
                Rectangle boundsRectangle = new Rectangle(g2Clip);

                // The clip is narrowed to a band 3 pixels high and length wide, then restored, so
                // the image draws only under the segment.
                SwingUtilities.computeIntersection(x, y, length, 3, boundsRectangle);
                g.setClip(boundsRectangle);
                g.drawImage(GifResources.image, x + offset, y, this);
                g.setClip(g2Clip);
                break;

            case UNDERLINE_DOTTED:
                // Draws 2-pixel steps whose start alternates between y and y + 2 with each step,
                // joined to y + 1: starting at x = 0, the step at 0 begins at y and the step at 2
                // at y + 2.
                for (offset = 0; offset < length; offset += 2)
                    g.drawLine(x + offset, y + (x + offset) / 2 % 2 * 2, x + offset + 1, y + 1);
            break;
        }
    }

    protected void paintUnderlines(java.awt.Graphics g, int startColumn, int endColumn, int line)
    {
        // Joins consecutive underlined cells into one segment drawn one pixel below the baseline.
        int column = startColumn;
        int x = column * charWidth;

        g.setColor(underlineColor);

        while (column <= endColumn)
        {
            if (!underlined[column - startColumn])
            {
                column++;
                x += charWidth;
            }
            else
            {
                int segmentLength = 0;

                // This loop may reach endColumn + 1 and read the extra slot, so a run that touches
                // the right edge extends one cell past the range.
                while (column <= endColumn + 1 && underlined[column - startColumn])
                {
                    column++;
                    segmentLength += charWidth;
                }

                paintUnderline(g, x, line * lineHeight + ascent + 1, segmentLength);

                x += segmentLength;
            }
        }
    }

    /**
     * Package-level static hooks that give other classes of this package access to private state
     * and methods.
     */
    static IndexedColor[] getLineStyles(TextEditor editor) { return editor.lineStyles; }

    static void clampCaretTo(TextEditor editor) { editor.clampCaret(); }

    static void scrollParentToCaret(TextEditor editor) { editor.updateParentSelection(); }

    private void clampCaret()
    {
        // A row past the end moves the caret to column 0 of the last line; otherwise a column past
        // the end of its row is clamped to the row's length.
        if (caretRow >= document.getLineCount())
            setCaretPosition(0, document.getLineCount() - 1);
        else
            if (caretColumn > document.getLineLength(caretRow))
                setCaretPosition(document.getLineLength(caretRow), caretRow);
    }

    private void updateParentSelection()
    {
        // Only a ScrollViewport parent is refreshed; any other parent is left alone.
        if (getParent() instanceof ScrollViewport)
            ((ScrollViewport) getParent()).refresh();
    }

    public void removeCaretListener(CaretListener caretListener)
    {
        caretListeners.removeElement(caretListener);
    }

    public void removeChangeListener(EditorListener changeListener)
    {
        changeListeners.removeElement(changeListener);
    }

    public void repaint()
    {
        // Skips the request while the editor is not on screen, and otherwise repaints the whole
        // component at once.
        if (isShowing())
            super.repaint(0, 0, 0, getWidth(), getHeight());
    }

    protected void repaintCaret()
    {
        repaintCell(caretColumn, caretRow);
    }

    protected void repaintRows(int firstRow, int lastRow)
    {
        // lastRow is exclusive, so rows firstRow to lastRow - 1 are repainted; equal rows repaint
        // nothing.
        if (firstRow <= lastRow)
            repaint(0, firstRow * lineHeight, getWidth(), (lastRow - firstRow) * lineHeight);
    }

    protected void repaintCell(int logicalColumn, int row)
    {
        // A column past the line end repaints the whole row instead of a single cell.
        if (isShowing())
        {
            if (logicalColumn <= document.getLineLength(row))
                super.repaint(toVisualColumn(logicalColumn, row) * charWidth, row * lineHeight, charWidth, lineHeight);
            else
                super.repaint(0, row * lineHeight, getWidth(), lineHeight);
        }
    }

    public void repaintSelectionRange(int oldStartColumn, int oldStartRow, int oldEndColumn, int oldEndRow)
    {
        // The start must not lie after the end. On one row the width gets tabSize extra cells, so
        // a tab at the end column is covered: with tabSize 4, visual columns 2 to 5 repaint 7
        // cells from cell 2.
        if (oldStartRow == oldEndRow)
        {
            int visualStartColumn = toVisualColumn(oldStartColumn, oldStartRow);
            int columnCount = toVisualColumn(oldEndColumn, oldStartRow) - toVisualColumn(oldStartColumn, oldStartRow) + tabSize;

            super.repaint(visualStartColumn * charWidth, oldStartRow * lineHeight,
                          columnCount * charWidth, lineHeight);
        }
        else if (oldStartRow < oldEndRow)
        {
            // Across several rows, the first row is repainted from the start column to the right
            // edge, the middle rows in full, and the last row from the left edge.
            int visualStartColumn = toVisualColumn(oldStartColumn, oldStartRow);

            super.repaint(visualStartColumn * charWidth, oldStartRow * lineHeight,
                          getWidth() - visualStartColumn * charWidth, lineHeight);

            if (oldStartRow + 1 < oldEndRow)
                super.repaint(0, (oldStartRow + 1) * lineHeight,
                              getWidth(), (oldEndRow - oldStartRow - 1) * lineHeight);

            int endWidth = (toVisualColumn(oldEndColumn, oldEndRow) + tabSize) * charWidth;

            super.repaint(0, oldEndRow * lineHeight,
                                endWidth * charWidth, lineHeight);
        }
    }

    public boolean isSelectionActive()
    {
        return selectionActive;
    }

    public void onLineChanged(CharSource source, int line)
    {
        // Repaints only the part of the row below ascent, the band that holds underlines and the
        // separator.
        super.repaint(0, line * lineHeight + ascent, getWidth(), lineHeight - ascent);
    }

    public void setCaretVisible(boolean isVisible)
    {
        // Delegates to caret.setBlinking.
        caret.setBlinking(isVisible);
    }

    public void setCaretColor(Color caretColor)
    {
        caret.setColor(caretColor);
    }

    public void setCaretPosition(int column, int row)
    {
        // Nothing happens for an unchanged position, and no clamping is done; an out-of-range
        // position only makes updateHighlights skip.
        if (caretColumn != column || caretRow != row)
        {
            int oldColumn = caretColumn;
            int oldRow = caretRow;

            caretColumn = column;
            caretRow = row;

            // Listeners hear of the move before any repaint.
            fireCaretMoved(column, row);

            // The caret is painted only while focused, so the old and new cells need repainting
            // only then.
            if (focused)
            {
                caret.restart();
                repaintCell(oldColumn, oldRow);
                repaintCaret();
            }

            updateHighlights();
        }
    }

    public void setFocused(boolean focused)
    {
        // Starts or stops the caret before the focused flag changes, then repaints the caret cell.
        if (focused)
            caret.start(this);
        else
            caret.stop();

        this.focused = focused;
        repaintCaret();

        // Markers are painted only while focused, so their cells change whenever focus changes.
        if (markerMode != MARKS_NONE)
        {
            if (marker.endLine != -1)
                repaintCell(marker.endColumn, marker.endLine);

            if (marker.line != -1)
                repaintCell(marker.column, marker.line);
        }
    }

    public void setClipboard(Clipboard clipboard)
    {
        this.clipboard = clipboard;
    }

    public void setFontFamily(String fontName)
    {
        // Every pixel conversion uses the new metrics, so the whole editor is repainted and the
        // change task is scheduled.
        this.fontFamily = fontName;
        recalculateFontMetrics();
        repaint();
        updateChangeTracker();
    }

    public void setFontSize(int fontSize)
    {
        // Same effect as a font family change.
        this.fontSize = fontSize;
        recalculateFontMetrics();
        repaint();
        updateChangeTracker();
    }

    public void setMarkerFillColor(Color color)
    {
        markerFillColor = color;
        repaint();
    }

    public void setHighlighter(Searcher highlighter)
    {
        // Runs a search at the caret at once, so the marker matches the new searcher.
        this.highlighter = highlighter;
        updateHighlights();
    }

    public void setMarkerMode(int markerMode)
    {
        this.markerMode = markerMode;
        repaint();
    }

    public void setMarkerAltColor(Color color)
    {
        markerAltColor = color;
        repaint();
    }

    public void setLineStyle(int type, IndexedColor style)
    {
        // On the flagged platform the style keeps its colour but loses bold or italic.
        if (isSpecialPlatform && style.getIndex() != Font.PLAIN)
            style = new IndexedColor(style.getColor(), Font.PLAIN);

        // type must index an existing slot; fonts are rebuilt so the new style applies on the next
        // paint.
        lineStyles[type] = style;
        recalculateFontMetrics();
        repaint();
    }

    protected void setSelection(int startColumn, int startRow, int endColumn, int endRow)
    {
        // Equal bounds leave everything untouched and notify nobody.
        if (startColumn != selectionStartColumn || startRow != selectionStartRow ||
            endColumn != selectionEndColumn || endRow != selectionEndRow)
        {
            int oldStartColumn = selectionStartColumn;
            int oldStartRow = selectionStartRow;
            int oldEndColumn = selectionEndColumn;
            int oldEndRow = selectionEndRow;

            selectionStartColumn = startColumn;
            selectionStartRow = startRow;
            selectionEndColumn = endColumn;
            selectionEndRow = endRow;

            // While active, only the changed part is repainted: if the start stayed, the span
            // between the old and new end; if the end stayed, the span between the old and new
            // start; otherwise the whole old and new ranges. An inactive selection is not drawn,
            // so nothing is repainted.
            if (selectionActive)
            {
                if (oldStartColumn == startColumn && oldStartRow == startRow)
                {
                    if (comparePositions(oldEndColumn, oldEndRow, endColumn, endRow) < 0)
                        repaintSelectionRange(oldEndColumn, oldEndRow, endColumn, endRow);
                    else
                        repaintSelectionRange(endColumn, endRow, oldEndColumn, oldEndRow);
                }
                else
                    if (oldEndColumn == endColumn && oldEndRow == endRow)
                    {
                        if (comparePositions(oldStartColumn, oldStartRow, startColumn, startRow) < 0)
                            repaintSelectionRange(oldStartColumn, oldStartRow, startColumn, startRow);
                        else
                            repaintSelectionRange(startColumn, startRow, oldStartColumn, oldStartRow);
                    }
                    else
                    {
                        repaintSelectionRange(oldStartColumn, oldStartRow, oldEndColumn, oldEndRow);
                        repaintSelectionRange(selectionStartColumn, selectionStartRow, selectionEndColumn, selectionEndRow);
                    }
            }

            fireChanged();
        }
    }

    public void setSelectionRange(NodeInfo range)
    {
        // NodeInfo's line and end line become the start and end rows.
        setSelection(range.getStartColumn(), range.getLine(), range.getEndColumn(), range.getEndLine());
    }

    public void setAnchor(int column, int row)
    {
        // Changes only the anchor; the selection follows through updateSelection.
        anchorColumn = column;
        anchorRow = row;
        updateSelection();
    }

    public void setSelectionColor(Color selectionColor)
    {
        this.selectionColor = selectionColor;

        if (selectionActive)
            repaintSelectionRange(selectionStartColumn, selectionStartRow, selectionEndColumn, selectionEndRow);
    }

    public void setCursor2(int column, int row)
    {
        // Moves the free end of the selection; the anchor stays fixed.
        cursorColumn = column;
        cursorRow = row;
        updateSelection();
    }

    public void setSelectionActive(boolean isActive)
    {
        if (isActive != selectionActive)
        {
            // Activation is refused while anchor and cursor are equal, so an empty selection never
            // becomes active; deactivation is always applied.
            if (!isActive || comparePositions(anchorColumn, anchorRow, cursorColumn, cursorRow) != 0)
            {
                selectionActive = isActive;

                repaintSelectionRange(selectionStartColumn, selectionStartRow, selectionEndColumn, selectionEndRow);
                fireSelectionChanged();
            }
        }
    }

    public void setSeparatorColor(Color color)
    {
        separatorColor = color;
        repaint();
    }

    public void setErrorColor(Color error)
    {
        this.errorColor = error;
        repaint();
    }

    public void setTabSize(int tabSize)
    {
        // Widths depend on tabSize, so the widest line is searched again; the value must be
        // positive, since it is used as a modulus.
        if (this.tabSize != tabSize)
        {
            this.tabSize = tabSize;
            findWidestLine();
            repaint();
            updateChangeTracker();
        }
    }

    public void setPaintMode(int mode)
    {
        // No repaint is requested.
        this.paintMode = mode;
    }

    public void setUnderlineColor(Color color)
    {
        this.underlineColor = color;

        // The image underline does not use this colour, so no repaint is needed in that case.
        if (underlineStyle != UNDERLINE_IMAGE)
            repaint();
    }

    public void setUnderlineStyle(int style)
    {
        this.underlineStyle = style;
        repaint();
    }

    public void onAttributeChanged(CharSource source, int line, int count)
    {
        // Repaints count rows from line down, across the full width.
        Dimension size = getSize();
        repaint(0, line * lineHeight, size.width, count * lineHeight);
    }

    public void onChanged(CharSource source)
    {
        // Resizes the style table to the document's new index count, keeping the shared prefix;
        // new slots reuse lineStyles[0]. For example, growing from 3 to 5 gives slots 3 and 4 the
        // same object as slot 0.
        IndexedColor[] newStyles = new IndexedColor[document.getTotalLength()];
        int length = newStyles.length < lineStyles.length ? newStyles.length : lineStyles.length;

        System.arraycopy(lineStyles, 0, newStyles, 0, length);

        for (int i = length; i < newStyles.length; ++i)
            newStyles[i] = lineStyles[0];

        lineStyles = newStyles;
        // The per-style arrays and fonts follow the new size.
        allocateFontArrays();
        recalculateFontMetrics();
    }

    public void onSelectionChanged(CharSource source, int line, int count)
    {
        Dimension size = getSize();
        // Repaints count rows from line down, across the full width.
        repaint(0, line * lineHeight, size.width, count * lineHeight);
    }

    protected void recalculateFontMetrics()
    {
        // Cell size comes from the plain font only; every style index shares the same cell width
        // and line height.
        FontMetrics fontMetrics = getFontMetrics(new Font(fontFamily, Font.PLAIN, fontSize));

        // Line height is the maximum ascent plus the maximum descent plus the leading.
        lineHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent() + fontMetrics.getLeading();

        // The width of 'M' becomes the width of every cell.
        charWidth = fontMetrics.charWidth('M');
        ascent = fontMetrics.getMaxAscent();
        descent = fontMetrics.getMaxDescent();

        // One font per style index, differing from the others only in the style held by its
        // IndexedColor.
        for (int i = 0; i < fonts.length; i++)
            fonts[i] = new Font(fontFamily, lineStyles[i].getIndex(), fontSize);
    }

    /**
     * Subtracts from each character the key character at the same position modulo the key length,
     * adding 127 to any result of zero or below.
     */
    private static String decodeString(String string) {
        char key[] = "".toCharArray();
        char charToConvert[] = string.toCharArray();
        int stringLength = charToConvert.length;
        int keyLength = key.length;
        int modulus, temp;
        for (int i = 0; i < stringLength; i++) {
            modulus = i % keyLength;
            temp = charToConvert[i] - key[modulus];
            charToConvert[i] = (char) ((temp <= 0) ? temp + 127 : temp);
        }
        return new String(charToConvert);
    }

    /**
     * Sets the anchor from the column and line of start.
     */
    public void setAnchor(com.vallaren.text.Position start, com.vallaren.text.Position end) { setAnchor(start.getColumn(), start.getLine()); }
}
