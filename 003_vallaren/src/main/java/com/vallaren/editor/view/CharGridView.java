/*
 * Swing component that draws a TextBuffer on a fixed grid, where each character takes one
 * charWidth by lineHeight cell and tabs expand to the next multiple of tabSize. Pixel positions
 * are turned into rows and character indices, and back, by loops that all advance tab stops with
 * the same tabSize - count % tabSize rule. Buffer events arrive through the TextBufferListener
 * callbacks, which repaint the affected rows, keep longestLine and longestLineWidth current for
 * getPreferredSize, and schedule layoutUpdater or mouseHandler. Painting runs paintComponent,
 * paintLines, paintLine, then paintBackground, one drawChars per style index, paintDivider and
 * paintUnderlineRow. A selection is held as an anchor and a pointer, which updateSelectionRange
 * orders into the selStart and selEnd fields before setSelection repaints only what changed.
 */
package com.vallaren.editor.view;

import com.vallaren.util.Point2;
import com.vallaren.util.Rectangle2;
import com.vallaren.io.IoUtils;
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
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Vector;

// Component counting columns and rows instead of pixel coordinates
public class CharGridView extends JComponent
    implements  TextBufferListener, Scrollable
{
  /**
   * The only renderMode value paintLines draws rows for; under any other value rows are left
   * unpainted.
   */
  public static final int MODE_NONE = 0;

    private Caret           caret;
    private int             caretCol;
    private int             caretRow;
    private boolean         caretEnabled;
    private ScheduledTask   mouseHandler;
    private Clipboard       clipboard;
    /**
     * Scratch glyph rows, indexed first by style index and then by visual column relative to x1,
     * refilled by paintLine for each row it draws.
     */
    private char[][]        cellChars;
    Vector                  caretListeners;
    Vector                  lineListeners;
    private final static boolean 
                            DEBUG_PAINT = false;
    /**
     * Selection start and end are inclusive character positions: paintBackground highlights
     * through selEndCol, and updateSelectionRange stores one less than the later column of anchor
     * and pointer.
     */
    private int             selStartCol;
    private int             selStartRow;
    /**
     * For each style index, the first and last visual column paintLine put a glyph into on the
     * current row; valid only where usedFonts is true.
     */
    private int[]           spanStart;
    private int             ascent;
    private Font[]          fonts;
    private int             descent;
    private int             lineHeight;
    private String          fontName;
    private int             fontSize;
    private int             charWidth;
    private int             selEndCol;
    private int             selEndRow;
    private int[]           spanEnd;
    /**
     * Row whose tab-expanded width in columns is longestLineWidth; getPreferredSize reads the
     * width.
     */
    private int             longestLine;
    private int             longestLineWidth;
    private ScheduledTask   layoutUpdater;
    private TextBuffer      document;
    /**
     * Values for underlineStyle; paintUnderlineSegment also treats SELECTION_NONE, zero, as a
     * plain straight line.
     */
    public final static int UNDERLINE_WAVE = 2;
    public final static int UNDERLINE_IMAGE = 1;
    private Highlight[]     lineStyles;
    public final static int SELECTION_NONE = 0;
    /**
     * Fixed end of a selection, while the pointer is the moving end; the two are only ordered when
     * updateSelectionRange compares them.
     */
    private int             anchorCol;
    private int             anchorRow;
    private Color           selectionColor;
    private int             pointerCol;
    private int             pointerRow;
    private boolean         selecting;
    /**
     * Marks which style indexes got at least one glyph on the row being painted, so that paintLine
     * only calls drawChars for those.
     */
    private boolean[]       usedFonts;
    private int             tabSize;
    private int             renderMode;
    /**
     * Per visual column relative to x1, whether the document marks the character there. It has one
     * entry past the painted width because paintLine and paintUnderlineRow touch index x2 - x1 +
     * 1.
     */
    private boolean[]       underlineRow;
    private Color           underlineColor;
    private int             underlineStyle;

    // Entry points for helper classes in this package.
    static void clampCaretOf(CharGridView view)
    {
        // Lets helpers in the package run the private clamp without widening its access.
        view.clampCaret();
    }

    static void notifyParentOf(CharGridView view)
    {
        view.notifyParent();
    }

    /**
     * A listener that is already present is not added again, so each one hears a caret move once.
     */
    public void addCaretListener(CaretListener l)
    {
        if(!caretListeners.contains(l)) {
            caretListeners.addElement(l);
        }
    }

    public void addLineListener(ViewListener l)
    {
        if(!lineListeners.contains(l)) {
            lineListeners.addElement(l);
        }
    }

    /**
     * Sizes the per-style arrays to lineStyles.length and empties cellChars, so the next
     * ensureCellBuffer allocates rows for the new count. Must run after lineStyles changes and
     * before painting.
     */
    protected void resetLineArrays()
    {
        fonts = new Font[lineStyles.length];
        usedFonts = new boolean[lineStyles.length];
        spanStart = new int[lineStyles.length];
        spanEnd = new int[lineStyles.length];
        cellChars = new char[0][0];
    }

    /**
     * Repaints from the changed column to the right edge of the row. If the row grew past
     * longestLineWidth it becomes the longest row and a layout pass is scheduled.
     */
    public void onTextChanged(TextBuffer buff, int col, int line, int len)
    {
        setSelecting(false);
        Dimension d = getSize();
        repaint(col * charWidth, line * lineHeight, d.width, lineHeight);
        int len2 = measureLineWidth(line);
        if(len2 > longestLineWidth) {
            longestLine = line;
            longestLineWidth = len2;
            notifyLayoutChanged();
        }
    }

    /**
     * Only an insertion on the current longest row triggers a full rescan through
     * recomputeLongestLine, followed by a layout pass; refreshSelection also schedules
     * mouseHandler.
     */
    public void onTextInserted(TextBuffer buffer, int col, int line, int len,
            char[] text)
    {
        setSelecting(false);
        Dimension d = getSize();
        repaint(col * charWidth, line * lineHeight, d.width, lineHeight);
        refreshSelection();
        if(line == longestLine) {
            recomputeLongestLine();
            notifyLayoutChanged();
        }
    }

    /**
     * A row that grew past the record becomes the longest directly; if the longest row itself
     * shrank, every row is rescanned, since another row may now be the widest.
     */
    public void onTextRemoved(TextBuffer buffer, int col, int line, int len,
            char[] text)
    {
        setSelecting(false);
        Dimension d = getSize();
        repaint(col * charWidth, line * lineHeight, d.width, lineHeight);
        int len2 = measureLineWidth(line);
        if(len2 > longestLineWidth) {
            longestLine = line;
            longestLineWidth = len2;
            notifyLayoutChanged();
        } else if(line == longestLine
                && measureLineWidth(longestLine) < longestLineWidth) {
            recomputeLongestLine();
            notifyLayoutChanged();
        }
    }

    private void refreshSelection()
    {
        mouseHandler.schedule();
    }

    /**
     * Only the sign of the result is used: updateSelectionRange and setSelection test it against
     * zero to order two positions.
     */
    private int comparePosition(int col1, int line1, int col2, int line2)
    {
        return Geometry.adjust(col1, line1, col2, line2);
    }

    /**
     * Orders anchor and pointer into setSelection arguments, the earlier as start and the later
     * one's column minus one as the inclusive end. Example: anchor (2,0) and pointer (5,0) with a
     * negative comparison give start column 2 and end column 4. Equal positions end the selection
     * instead of storing an empty range.
     */
    protected void updateSelectionRange()
    {
        if(comparePosition(anchorCol, anchorRow, pointerCol, pointerRow) < 0) {
            setSelection(anchorCol, anchorRow, pointerCol - 1, pointerRow);
        } else if(comparePosition(anchorCol, anchorRow, pointerCol, pointerRow) > 0) {
            setSelection(pointerCol, pointerRow, anchorCol - 1, anchorRow);
        } else {
            setSelecting(false);
        }
    }

    /**
     * Does nothing without an active selection. The selected text is streamed from the document
     * into a StringWriter and put on the clipboard, with the StringSelection acting as both the
     * contents and the owner; an IOException is rethrown as InternalError.
     */
    public void copy()
    {
        if(isSelecting()) {
            Clipboard cb = getClipboard();
            try {
                // Copy text region to system clipboard
                Reader r = document.openSelectionReader(getSelectionRect());
                StringWriter sw = new StringWriter();
                IoUtils.copy(r, sw);
                StringSelection transfer = new StringSelection(sw.toString());
                cb.setContents(transfer, transfer);
            } catch(IOException e) {
                throw new InternalError(decodeString("") + e);
            }
        }
    }

    /**
     * Detaches this view from the document's listeners, after which buffer edits no longer repaint
     * it or update the longest-row record.
     */
    public void refreshDocumentView()
    {
        document.removeListener(this);
    }

    /**
     * Reallocates cellChars only when it has fewer rows than there are styles, or rows narrower
     * than size, so the buffers are reused across rows and only grow. underlineRow gets size + 1
     * entries for the trailing mark past the last column.
     */
    protected void ensureCellBuffer(int size)
    {
        if(cellChars.length < lineStyles.length || cellChars[0].length < size) {
            cellChars = new char[lineStyles.length][size];
        }
        if(underlineRow.length <= size) {
            underlineRow = new boolean[size + 1];
        }
    }

    /**
     * Scans every row with the tab-stop rule. Example with tabSize 4 and the row a, tab, b: 'a'
     * gives 1, the tab adds 4 - 1 % 4 = 3 to reach 4, and 'b' gives 5. Ties keep the earlier row,
     * and an empty document leaves row 0 with width 0.
     */
    private void recomputeLongestLine()
    {
        int charCount = document.getRowCount();
        int longestLine = 0;
        int longestLineWidth = 0;

        for(int line = 0; line < charCount; line++) {
            int len = document.getRowLength(line);
            int width = 0;

            for(int col = 0; col < len; col++) {
                width += document.charAt(col, line) != '\t' ? 1
                        : tabSize - width % tabSize;
            }

            if(width > longestLineWidth) {
                longestLineWidth = width;
                longestLine = line;
            }
        }
        this.longestLine = longestLine;
        this.longestLineWidth = longestLineWidth;
    }

    /**
     * Listeners receive the previous position; the new one is read through getCaretCol and
     * getCaretRow.
     */
    protected void fireCaretMoved(int oldCol, int oldRow)
    {
        for(int j = 0; j < caretListeners.size(); j++) {
            CaretListener l = (CaretListener) caretListeners.elementAt(j);
            l.onCaretMoved(this, oldCol, oldRow);
        }
    }

    protected void fireLineChanged()
    {
        for(int j = 0; j < lineListeners.size(); j++) {
            ViewListener l = (ViewListener) lineListeners.elementAt(j);
            l.onViewChanged(this);
        }
    }

    /**
     * Tells line listeners whether a selection is now active, after setSelecting has flipped the
     * flag.
     */
    protected void fireLineRangeChanged()
    {
        for(int j = 0; j < lineListeners.size(); j++) {
            ViewListener l = (ViewListener) lineListeners.elementAt(j);
            l.onViewChangedFlagged(this, selecting);
        }
    }

    public int getCaretCol()
    {
        return caretCol;
    }

    public int getCaretRow()
    {
        return caretRow;
    }

    /**
     * Point2 receives the row first and the column second.
     */
    public Point2 getCaretPosition()
    {
        return new Point2(caretRow, caretCol);
    }

    public Clipboard getClipboard()
    {
        return clipboard;
    }

    /**
     * Returns the insertion index nearest pixX: starting the count at minus half a cell shifts
     * every boundary left by half a character, so a click lands on the closer edge. Example with
     * charWidth 8 and the row "abc": x 11 gives 1, x 13 gives 2, and x 22 gives -2. Rows outside
     * the document give -3, and an empty row gives -2.
     */
    public int getCharIndexAt(int pixX, int pixY)
    {
        int index = 0;
        int totalCols = 0;
        int overlap = -charWidth / 2;
        int row = 0;
        if((row = getLineAt(pixX, pixY)) < 0) {
            return -3;
        }
        if(pixY < 0) {
            return -1; //Row before first.
        }
        if(document.getRowLength(row) == 0) {
            return -2; //Row after end.
        }
        while(index < document.getRowLength(row)
                && overlap + (totalCols * charWidth) <= pixX) {
            if(document.charAt(index, row) == '\t') {
                totalCols += tabSize - totalCols % tabSize;
            } else {
                totalCols += 1;
            }
            index++;
        }
        // When the loop stopped because the next boundary lies past pixX, index - 1 is the last
        // boundary at or left of it; otherwise the row ran out first and pixX is past its end.
        if((overlap + (totalCols * charWidth) > pixX)) {
            return index - 1; //Note therefore index zero is valid.
        } else {
            return -2;
        }
    }

    /**
     * Width of one row in visual columns, using the same tab rule as recomputeLongestLine.
     */
    private int measureLineWidth(int line)
    {
        int count = 0;
        int len = document.getRowLength(line);
        for(int col = 0; col < len; col++) {
            count += document.charAt(col, line) != '\t' ? 1 : tabSize - count
                    % tabSize;
        }
        return count;
    }

    public int getLongestLineWidth()
    {
        return longestLineWidth;
    }

    public int getSelStartCol()
    {
        return selStartCol;
    }

    public int getSelStartRow()
    {
        return selStartRow;
    }

    public String getFontName()
    {
        return fontName;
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

    public int getSelEndCol()
    {
        return selEndCol;
    }

    public int getSelEndRow()
    {
        return selEndRow;
    }

    //CAUTION: This may return an invalid row index (-1 or -2).
    public int getLineAt(int pixX, int pixY)
    {
        if(pixY < 0) {
            return -1; //Row before first.
        }
        if(pixY / lineHeight < document.getRowCount()) {
            return pixY / lineHeight;
        } else {
            return -2; //Row after end.
        }
    }

    public Dimension getMaximumSize()
    {
        return new Dimension(4096, 4096);
    }

    public Dimension getMinimumSize()
    {
        return new Dimension(4, 4);
    }

    public TextBuffer getDocument()
    {
        return document;
    }

    //Presumes a valid row.
    public int charColumnAt(int pixX, int row)
    {
        int col = 0;
        int i = 0;
        while(col < pixX && i < document.getRowLength(row)) {
            if(document.charAt(i, row) == '\t') {
                col += tabSize - col % tabSize;
            } else {
                col += 1;
            }
            i++;
        }
        return i;
    }

    //Maps pixel coordinates to a character index; positions past a row end
    //map to that row's length, positions above the first row to zero.
    public int getCharOffsetAt(int pixX, int pixY)
    {
        // Positions below the last row return the length of the last row.
        int row = getLineAt(pixX, pixY);
        int col = getCharIndexAt(pixX, pixY);
        if(row == -1 || col == -1) {
            return 0;
        }
        if(row == -2) {
            return document.getRowLength(document.getRowCount() - 1);
        }
        if(col == -2) {
            return document.getRowLength(row);
        }
        return col;
    }

    //Will always return a valid row, either the pixY selected, the nearest valid
    //row, or zero if past the start.
    public int getLineIndexAt(int pixX, int pixY)
    {
        int row = getLineAt(pixX, pixY);
        if(row == -1) { //Row before first.
            return 0;
        } else if(row == -2) { //Row after end.
            return document.getRowCount() - 1;
        } else { //Valid row from pixY.
            return row;
        }
    }

    public Highlight getLineStyle(int index)
    {
        return lineStyles[index];
    }

    /**
     * Asks for 81 columns by 25 rows, one column more than 80 characters.
     */
    public Dimension getPreferredScrollableViewportSize()
    {
        return new Dimension((80 + 1) * charWidth, 25 * lineHeight);
    }

    /**
     * One column is added beyond the longest row, which leaves room for the caret drawn after its
     * last character; the height is one lineHeight per row.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(charWidth * (longestLineWidth + 1), lineHeight
                * document.getRowCount());
    }

    /**
     * Scrolls by the unit step that aligns to a cell edge plus two thirds of the whole cells
     * visible. Example: extent width 400 and charWidth 8 give 50 columns, 50 * 2 / 3 = 33, so 264
     * pixels plus the unit step. Outside a JViewport it returns a fixed 10.
     */
    public int getScrollableBlockIncrement(Rectangle rect, int orientation,
            int direction)
    {
        if(getParent() instanceof JViewport) {
            JViewport parent = (JViewport) getParent();
            if(orientation == SwingConstants.HORIZONTAL) {
                return getScrollableUnitIncrement(rect, orientation, direction)
                        + (((parent.getExtentSize().width / charWidth) * 2) / 3)
                        * charWidth;
            } else {
                return getScrollableUnitIncrement(rect, orientation, direction)
                        + (((parent.getExtentSize().height / lineHeight) * 2) / 3)
                        * lineHeight;
            }
        } else {
            return 10;
        }
    }

    public boolean getScrollableTracksViewportHeight()
    {
        return false;
    }

    public boolean getScrollableTracksViewportWidth()
    {
        return false;
    }

    /**
     * Returns the distance to the next cell edge in the scroll direction, so scrolling keeps the
     * view aligned to columns and rows. Example with charWidth 8 and rect.x 20: backward gives 20
     * % 8 = 4 and reaches 16, forward gives 8 - 4 = 4 and reaches 24. An edge that is already
     * aligned scrolls a full cell.
     */
    public int getScrollableUnitIncrement(Rectangle rect, int orientation,
            int direction)
    {
        if(orientation == SwingConstants.HORIZONTAL) {
            if(direction < 0) {
                int offset = rect.x % charWidth;

                if(offset == 0) {
                    offset = charWidth;
                }
                return offset;
            } else {
                int offset = charWidth - rect.x % charWidth;

                if(offset == 0) {
                    offset = charWidth;
                }
                return offset;
            }
        } else {
            if(direction < 0) {
                int offset = rect.y % lineHeight;

                if(offset == 0) {
                    offset = lineHeight;
                }
                return offset;
            } else {
                int offset = lineHeight - rect.y % lineHeight;

                if(offset == 0) {
                    offset = lineHeight;
                }
                return offset;
            }
        }
    }

    /**
     * Rectangle2 is built row first: start row, start column, end row, end column.
     */
    public Rectangle2 getSelectionRect()
    {
        return new Rectangle2(selStartRow, selStartCol, selEndRow, selEndCol);
    }

    public Color getSelectionColor()
    {
        return selectionColor;
    }

    public int getTabSize()
    {
        return tabSize;
    }

    public int getRenderMode()
    {
        return renderMode;
    }

    public int getUnderlineStyle()
    {
        return underlineStyle;
    }

    public int getCaretVisualCol()
    {
        return visualColumn(caretCol, caretRow);
    }

    public boolean isCaretVisible()
    {
        return caretEnabled;
    }

    /**
     * Columns past the row end are clamped to its length, so the result never exceeds the row's
     * tab-expanded width.
     */
    public int visualColumn(int col, int row)
    {
        int len = document.getRowLength(row);
        if(col > len) {
            col = len;
        }
        int count = 0;
        for(int i = 0; i < col; i++) {
            if(document.charAt(i, row) == '\t') {
                count += tabSize - count % tabSize;
            } else {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Rows past the end give -1 rather than a pixel position.
     */
    public int getPixelX(int col, int row)
    {
        if(row < document.getRowCount()) {
            return visualColumn(col, row) * charWidth;
        } else {
            return -1;
        }
    }

    public int getPixelY(int row)
    {
        return row * lineHeight;
    }

    /**
     * Returning true tells Swing that this component fills its whole bounds, which paintComponent
     * does by painting the rows and then the background below the last row.
     */
    public boolean isOpaque()
    {
        return true;
    }

    /**
     * Repaints from the inserted row to the end, since every later row shifts down, and always
     * schedules a layout pass because the height changed.
     */
    public void onLineInserted(TextBuffer buffer, int len, int line)
    {
        setSelecting(false);
        repaintRows(line, document.getRowCount());
        if(line == longestLine && len != longestLineWidth) {
            recomputeLongestLine();
        }
        notifyLayoutChanged();
    }

    /**
     * Repaints one row past the new count so that the row vacated at the bottom is cleared. The
     * row now at the removed index is measured in case it is wider than the record.
     */
    public void onLineRemoved(TextBuffer buffer, int len, int line)
    {
        setSelecting(false);
        repaintRows(line, document.getRowCount() + 1);
        refreshSelection();
        int len2 = measureLineWidth(line);
        if(len2 > longestLineWidth) {
            longestLine = line;
            longestLineWidth = len2;
        }
        notifyLayoutChanged();
    }

    private void notifyLayoutChanged()
    {
        layoutUpdater.schedule();
    }

    /**
     * Uses font size 16 and the image underline style.
     */
    public CharGridView(TextBuffer buffer)
    {
        this(buffer,
                decodeString(""),
                16,
                UNDERLINE_IMAGE);
    }

    /**
     * Order matters here: recomputeLongestLine needs tabSize, resetLineArrays needs lineStyles,
     * and updateFontMetrics needs the fonts array that resetLineArrays creates.
     */
    public CharGridView(TextBuffer document, String fontName, int fontSize,
            int underlineStyle)
    {
        this.document = document;
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.underlineStyle = underlineStyle;
        tabSize = 4;
        recomputeLongestLine();
        clipboard = getToolkit().getSystemClipboard();
        caret = new Caret();
        // One Highlight per value of getCharCount, each starting black and plain; paintLine
        // indexes this array and the per-style arrays with getOffset of each character.
        lineStyles = new Highlight[document.getCharCount()];
        for(int i = 0; i < lineStyles.length; i++) {
            lineStyles[i] = new Highlight(Color.black, Font.PLAIN);
        }
        resetLineArrays();
        underlineRow = new boolean[1];
        updateFontMetrics();
        document.addListener(this);
        if(getBackground() == null) {
            setBackground(Color.white);
        }
        selectionColor = Color.lightGray;
        underlineColor = Color.blue;
        // prepareImage returns true when the underline image is already fully prepared; otherwise
        // the constructor blocks on the loader's lock until it is notified, and an interrupt just
        // ends the wait.
        synchronized(GifImageLoader.lock) {
            if(!prepareImage(GifImageLoader.image, new ImageLoadObserver())) {
                try {
                    GifImageLoader.lock.wait();
                } catch(InterruptedException e) {
                }
            }
        }
        // With double buffering off, paintComponent draws straight into the given Graphics and
        // covers every clipped pixel itself.
        setDoubleBuffered(false);
        setAutoscrolls(true);

        // The AutoScroller instance is not kept in a field.
        new AutoScroller(this);

        caretListeners = new Vector();
        lineListeners = new Vector();
        mouseHandler = new RefreshTask(this, this);
        layoutUpdater = new LayoutTask(this, this);
    }

    /**
     * x1 and x2 are inclusive visual columns. Rows outside the selection get plain background; on
     * the first and last selected rows the bounds come from visualColumn of selStartCol, and of
     * selEndCol + 1 minus one, and the row is split into up to three fills: before, selected and
     * after. Example: selected columns 2 to 4 with x1 0 and x2 9 fill 0 to 1, select 2 to 4, and
     * fill 5 to 9.
     */
    protected void paintBackground(Graphics g, int x1, int x2, int line)
    {
        Color bg = getBackground();
        if(!selecting || selStartRow > line || line > selEndRow) {
            g.setColor(bg);
            g.fillRect(x1 * charWidth, line * lineHeight, (x2 - x1 + 1)
                    * charWidth, lineHeight);
        } else {
            int start = line != selStartRow ? x1 : visualColumn(selStartCol,
                    selStartRow);
            int end = line != selEndRow ? x2 : visualColumn(selEndCol + 1,
                    selEndRow) - 1;
            if(end == -2) {
                end = x2;
            }
            // A start beyond the painted range gives an empty selected span, start x2 + 1 and end
            // x2, so only the first fill runs.
            if(start > x2) {
                start = x2 + 1;
                end = x2;
            } else if(end > x2) {
                end = x2;
            }
            if(x1 < start) {
                g.setColor(bg);
                g.fillRect(x1 * charWidth, line * lineHeight, (start - x1)
                        * charWidth, lineHeight);
            }
            if(start <= end) {
                g.setColor(selectionColor);
                g.fillRect(start * charWidth, line * lineHeight, (end - start + 1)
                        * charWidth, lineHeight);
            }
            if(end < x2) {
                g.setColor(bg);
                g.fillRect((end + 1) * charWidth, line * lineHeight, (x2 - end)
                        * charWidth, lineHeight);
            }
        }
    }

    /**
     * The caret paints into a child Graphics clipped to its one cell at the tab-expanded column,
     * and that Graphics is disposed afterwards.
     */
    void paintCaret(Graphics g)
    {
        Graphics gr = g.create(visualColumn(caretCol, caretRow) * charWidth,
                caretRow * lineHeight, charWidth, lineHeight);
        caret.paint(gr);
        gr.dispose();
    }

    /**
     * Converts the clip to inclusive cell ranges. Example with charWidth 8: clip x 10 and width 30
     * give x1 1 and x2 39 / 8 = 4. Rows are clamped to the document; if the clip reaches past the
     * last row, or holds no row, the area from row y2 + 1 down is filled with background. A null
     * clip paints nothing.
     */
    public void paintComponent(Graphics g)
    {
        Rectangle clip = g.getClipBounds();
        if(clip == null) {
            return;
        }
        boolean painted = true;
        int x1 = clip.x / charWidth;
        int x2 = (clip.x + clip.width - 1) / charWidth;
        int y1 = clip.y / lineHeight;
        if(y1 < 0) {
            y1 = 0;
        }
        int y2 = (clip.y + clip.height - 1) / lineHeight;
        if(y2 >= document.getRowCount()) {
            y2 = document.getRowCount() - 1;
            painted = false;
        }
        if(y1 <= y2) {
            paintLines(g, x1, x2, y1, y2);
            if(caretEnabled) {
                paintCaret(g);
            }
        } else {
            painted = false;
        }
        if(!painted) {
            g.setColor(getBackground());
            g.fillRect(clip.x, (y2 + 1) * lineHeight, clip.width, clip.y
                    + clip.height - (y2 + 1) * lineHeight);
        }
    }

    //x1 and x2 denote visual (screen) columns, not character indices.
    protected void paintLine(Graphics g, int x1, int x2, int line)
    {
        // Builds the row in the cell buffers first, then draws. Columns before x1 are skipped with
        // the tab rule, each visible glyph goes into the cell row of its style index, and each
        // style's span is drawn by one drawChars call on a baseline descent pixels above the row's
        // bottom.
        int end = document.getRowLength(line) - 1;
        int offset = 0;
        ensureCellBuffer(x2 - x1 + 1);
        char[][] cells = cellChars;
        for(int k = 0; k < usedFonts.length; k++) {
            usedFonts[k] = false;
        }
        int i;

        for(i = 0; i <= x2 - x1; i++) {
            for(int k = 0; k < usedFonts.length; k++) {
                cells[k][i] = ' ';
            }
            underlineRow[i] = false;
        }
        underlineRow[i] = false;

        i = 0;
        while((offset < x1) && (i <= end)) {
            if(document.charAt(i, line) == '\t') {
                offset += tabSize - offset % tabSize;
            } else {
                offset += 1;
            }
            i++;
        }

        while((i <= end) && (offset <= x2)) {
            char ch = document.charAt(i, line);
            int styleIndex = document.getOffset(i, line);
            switch(ch) {
                case '\t':
                    // Extra underlines
                    int len = tabSize - offset % tabSize;
                    if(offset + len > x2) {
                        len = x2 - offset + 1;
                    }
                    for(int j = 0; j < len; j++) {
                        underlineRow[offset - x1 + j] = isSelected(i, line);
                    }
                    offset += len;
                    break;
                case ' ':
                    underlineRow[offset - x1] = isSelected(i, line);
                    offset++;
                    break;
                default:
                    underlineRow[offset - x1] = isSelected(i, line);
                    // The first glyph of a style fixes spanStart and later glyphs move spanEnd, so
                    // cells in between that belong to other styles are drawn as blanks.
                    if(!usedFonts[styleIndex]) {
                        usedFonts[styleIndex] = true;
                        spanStart[styleIndex] = offset;
                    }
                    cells[styleIndex][offset - x1] = ch;
                    spanEnd[styleIndex] = offset;
                    offset++;
            }
            i++;
        }
        // Marks the column just after the last character when it is visible, using the position
        // one past the row end.
        if(i <= end + 1 && offset <= x2 && offset >= x1) {
            underlineRow[offset - x1] = isSelected(i, line);
        }

        paintBackground(g, x1, x2, line);
        for(int k = 0; k < usedFonts.length; k++) {
            if(!usedFonts[k]) {
                continue;
            }
            // Each style draws with its own color and the font that updateFontMetrics built for
            // it; x is the span's first column times charWidth.
            g.setColor(lineStyles[k].getColor());
            g.setFont(fonts[k]);
            g.drawChars(cells[k], spanStart[k] - x1, spanEnd[k] - spanStart[k]
                    + 1, spanStart[k] * charWidth, (line + 1) * lineHeight
                    - descent);
        }
        paintDivider(g, line);
        paintUnderlineRow(g, x1, x2, line);
    }

    protected void paintDivider(Graphics g, int line)
    {
        // A separator row gets a light gray line on its bottom pixel across the whole component
        // width.
        if(document.isSeparator(line)) {
            int y = (line + 1) * lineHeight - 1;
            g.setColor(Color.lightGray);
            g.drawLine(0, y, getWidth(), y);
        }
    }

    protected void paintLines(Graphics g, int x1, int x2, int y1, int y2)
    {
        getBackground();
        for(int i = y1; i <= y2; i++) {
            switch(renderMode) {
                case MODE_NONE:
                    paintLine(g, x1, x2, i);
                    break;
                default:
                    break;
            }
        }
    }

    protected void paintUnderlineSegment(Graphics g, int x, int y, int len)
    {
        // SELECTION_NONE draws a straight line. The image style clips to a band len wide and 3
        // high and draws the underline image shifted by (-x) % 4, which is zero or negative in
        // Java, so its pattern lines up on x multiples of 4: x 10 gives offset -2 and a draw at 8.
        // The wave style draws two-pixel steps whose start alternates between y and y + 2, each
        // ending at y + 1.
        switch(underlineStyle) {
            case SELECTION_NONE:
                g.drawLine(x, y, x + len, y);
                break;
            case UNDERLINE_IMAGE:
                int offset = (-x) % 4;
                Rectangle r1 = g.getClipBounds();
                Rectangle r2 = new Rectangle(r1);
                SwingUtilities.computeIntersection(x, y, len, 3, r2);
                g.setClip(r2);
                g.drawImage(GifImageLoader.image, x + offset, y, this);
                g.setClip(r1);
                break;
            case UNDERLINE_WAVE:
                for(int i = 0; i < len; i += 2) {
                    g.drawLine(x + i, y + ((x + i) / 2) % 2 * 2, x + i + 1, y + 1);
                }
                break;
        }
    }

    /**
     * Walks the marks and merges each run of marked columns into one segment measured in pixels.
     * pos follows the pixel x of col, and each segment sits one pixel below the ascent line.
     */
    protected void paintUnderlineRow(Graphics g, int x1, int x2, int line)
    {
        g.setColor(underlineColor);
        int col = x1;
        int pos = col * charWidth;
        while(col <= x2) {
            if(!underlineRow[col - x1]) {
                col++;
                pos += charWidth;
                continue;
            }
            int len = 0;
            // A run may reach x2 + 1, which reads the trailing mark set by paintLine.
            while((col <= x2 + 1) && underlineRow[col - x1]) {
                col++;
                len += charWidth;
            }
            paintUnderlineSegment(g, pos, line * lineHeight + ascent + 1, len);
            pos += len;
        }
    }

    /**
     * A row past the end moves the caret to column 0 of the last row; otherwise a column past the
     * row end is pulled back to the row length. Both go through setCaret, so listeners are told
     * and cells repainted.
     */
    private void clampCaret()
    {
        if(caretRow >= document.getRowCount()) {
            setCaret(0, document.getRowCount() - 1);
        } else if(caretCol > document.getRowLength(caretRow)) {
            setCaret(document.getRowLength(caretRow), caretRow);
        }
    }

    private void notifyParent()
    {
        // Only a ContainerLayout parent is asked to relayout; any other parent is left alone.
        if(getParent() instanceof ContainerLayout) {
            ContainerLayout layout = (ContainerLayout) getParent();
            layout.relayout();
        }
    }

    public void removeCaretListener(CaretListener l)
    {
        caretListeners.removeElement(l);
    }

    public void removeLineListener(ViewListener l)
    {
        lineListeners.removeElement(l);
    }

    public void repaint()
    {
        // Calls the five-argument repaint with zero delay over the whole component.
        repaint(0, 0, 0, getWidth(), getHeight());
    }

    protected void repaintCaret()
    {
        repaintCell(caretCol, caretRow);
    }

    protected void repaintRows(int y1, int y2)
    {
        // y1 is inclusive and y2 exclusive: rows y1 to y2 - 1 are repainted across the full width,
        // and equal values give a zero-height area.
        if(y1 <= y2) {
            repaint(0, y1 * lineHeight, getWidth(), (y2 - y1) * lineHeight);
        }
    }

    protected void repaintCell(int col, int row)
    {
        // A column within the row repaints one cell at its tab-expanded position, and a column
        // past the end repaints the whole row. Nothing happens while the component is not showing.
        if(isShowing()) {
            if(col <= document.getRowLength(row)) {
                repaint(visualColumn(col, row) * charWidth, row * lineHeight,
                        charWidth, lineHeight);
            } else {
                repaint(0, row * lineHeight, getWidth(), lineHeight);
            }
        }
    }

    // Precondition: startRow <= endRow
    public void repaintSelection(int startCol, int startRow, int endCol,
            int endRow)
    {
        // A range on one row repaints from the start column, widened by tabSize columns past the
        // end so that a tab under the end is covered. A range over several rows repaints the tail
        // of the first row, all middle rows in one call, and the head of the last row.
        if(startRow == endRow) {
            int visualStart = visualColumn(startCol, startRow);
            int width = visualColumn(endCol, startRow) - visualColumn(startCol, startRow)
                    + tabSize;
            repaint(visualStart * charWidth, startRow * lineHeight, width
                    * charWidth, lineHeight);
        } else if(startRow < endRow) {
            startCol = visualColumn(startCol, startRow);
            repaint(startCol * charWidth, startRow * lineHeight, getWidth()
                    - startCol * charWidth, lineHeight);

            if(startRow + 1 < endRow) {
                repaint(0, (startRow + 1) * lineHeight, getWidth(),
                        (endRow - startRow - 1) * lineHeight);
            }

            int width = (visualColumn(endCol, endRow) + tabSize) * charWidth;
            repaint(0, endRow * lineHeight, width * charWidth, lineHeight);
        }
    }

    public boolean isSelecting()
    {
        return selecting;
    }

    public void onBufferReset(TextBuffer buff)
    {
        repaint();
    }

    public void setCaretVisible(boolean visible)
    {
        caret.setVisible(visible);
    }

    public void setCaret(int col, int row)
    {
        // Moving to the current position does nothing. Listeners are told before the old and new
        // cells are repainted, and the repaint happens only while the caret is enabled.
        if(caretCol != col || caretRow != row) {
            int oldCol = caretCol;
            int oldRow = caretRow;
            caretCol = col;
            caretRow = row;
            fireCaretMoved(oldCol, oldRow);
            if(caretEnabled) {
                caret.update();
                repaintCell(oldCol, oldRow);
                repaintCaret();
            }
        }
    }

    public void setCaretEnabled(boolean enabled)
    {
        // The caret is started or stopped before the flag changes, and repaintCaret then redraws
        // its cell in the new state.
        if(enabled) {
            caret.start(this);
        } else {
            caret.stop();
        }
        caretEnabled = enabled;
        repaintCaret();
    }

    public void setClipboard(Clipboard clipboard)
    {
        this.clipboard = clipboard;
    }

    public void setFontName(String name)
    {
        // A font change alters the cell metrics and so every pixel position; the whole view is
        // repainted and a layout pass scheduled.
        fontName = name;
        updateFontMetrics();
        repaint();
        notifyLayoutChanged();
    }

    public void setFontSize(int fontSize)
    {
        this.fontSize = fontSize;
        updateFontMetrics();
        repaint();
        notifyLayoutChanged();
    }

    public void setLineStyle(int line, Highlight style)
    {
        // updateFontMetrics rebuilds every style font, since each style's getPosition value is
        // used as its Font style.
        lineStyles[line] = style;
        updateFontMetrics();
        repaint();
    }

    protected void setSelection(int start, int startRow, int endRow, int endCol)
    {
        // The third argument is stored in selEndCol and the fourth in selEndRow. An unchanged
        // range returns early without telling anyone. While a selection shows, a move of only one
        // end repaints the span between its old and new places, ordered by comparePosition;
        // otherwise both the old and the new range are repainted. Line listeners are told on every
        // call that gets past the early return.
        if(start == selStartCol && startRow == selStartRow
                && endRow == selEndCol && endCol == selEndRow) {
            return;
        }
        int oldStartCol = selStartCol;
        int oldStartRow = selStartRow;
        int oldEndCol = selEndCol;
        int oldEndRow = selEndRow;
        selStartCol = start;
        selStartRow = startRow;
        selEndCol = endRow;
        selEndRow = endCol;
        if(selecting) {
            if(oldStartCol == start && oldStartRow == startRow) {
                if(comparePosition(oldEndCol, oldEndRow, endRow, endCol) < 0) {
                    repaintSelection(oldEndCol, oldEndRow, endRow, endCol);
                } else {
                    repaintSelection(endRow, endCol, oldEndCol, oldEndRow);
                }
            } else if(oldEndCol == endRow && oldEndRow == endCol) {
                if(comparePosition(oldStartCol, oldStartRow, start, startRow) < 0) {
                    repaintSelection(oldStartCol, oldStartRow, start, startRow);
                } else {
                    repaintSelection(start, startRow, oldStartCol, oldStartRow);
                }
            } else {
                repaintSelection(oldStartCol, oldStartRow, oldEndCol, oldEndRow);
                repaintSelection(selStartCol, selStartRow, selEndCol, selEndRow);
            }
        }
        fireLineChanged();
    }

    public void setSelectionRange(Rectangle2 sel)
    {
        // Passes getMinY as the start column and getMinX as the start row, then getMaxY and
        // getMaxX as the end pair.
        setSelection(sel.getMinY(), sel.getMinX(), sel.getMaxY(), sel.getMaxX());
    }

    public void setAnchor(int col, int row)
    {
        // Each anchor or pointer change reorders the range at once, and while the two coincide the
        // selection is switched off.
        anchorCol = col;
        anchorRow = row;
        updateSelectionRange();
    }

    public void setSelectionColor(Color color)
    {
        selectionColor = color;
        if(selecting) {
            repaintSelection(selStartCol, selStartRow, selEndCol, selEndRow);
        }
    }

    public void setPointer(int col, int row)
    {
        pointerCol = col;
        pointerRow = row;
        updateSelectionRange();
    }

    public void setSelecting(boolean selecting)
    {
        // Switching off always goes through when a selection is on; switching on is refused while
        // anchor and pointer are at the same position. The old range is repainted and listeners
        // told only when the flag actually changes.
        if((selecting != this.selecting)
                && (!selecting || comparePosition(anchorCol, anchorRow, pointerCol, pointerRow) != 0)) {
            this.selecting = selecting;
            repaintSelection(selStartCol, selStartRow, selEndCol, selEndRow);
            fireLineRangeChanged();
        }
    }

    public void setTabSize(int tabSize)
    {
        // A new tab width changes every visual column, so the widest row is rescanned and the
        // whole view repainted.
        if(this.tabSize != tabSize) {
            this.tabSize = tabSize;
            recomputeLongestLine();
            repaint();
            notifyLayoutChanged();
        }
    }

    public void setRenderMode(int renderMode)
    {
        // Does not repaint; the new mode takes effect at the next paint.
        this.renderMode = renderMode;
    }

    public void setUnderlineColor(Color color)
    {
        underlineColor = color;
        // The image underline does not use underlineColor, so only the other styles need a
        // repaint.
        if(underlineStyle != UNDERLINE_IMAGE) {
            repaint();
        }
    }

    public void setUnderlineStyle(int style)
    {
        underlineStyle = style;
        repaint();
    }

    public void onRangeChanged(TextBuffer buffer, int line, int len)
    {
        // Repaints len rows starting at line across the current width.
        Dimension d = getSize();
        repaint(0, line * lineHeight, d.width, len * lineHeight);
    }

    public void onBufferChanged(TextBuffer buffer)
    {
        // Resizes lineStyles to the document's new getCharCount, keeping existing entries and
        // giving new indexes the style at index 0, then rebuilds the per-style arrays and fonts.
        // It does not repaint by itself.
        Highlight styles[] = new Highlight[document.getCharCount()];
        int len = styles.length < lineStyles.length ? styles.length
                : lineStyles.length;
        System.arraycopy(lineStyles, 0, styles, 0, len);

        for(int i = len; i < styles.length; i++) {
            styles[i] = lineStyles[0];
        }

        lineStyles = styles;
        resetLineArrays();
        updateFontMetrics();
    }

    public void onSelectionChanged(TextBuffer document, int line, int len)
    {
        Dimension d = getSize();
        repaint(0, line * lineHeight, d.width, len * lineHeight);
    }

    protected void updateFontMetrics()
    {
        // lineHeight is the maximum ascent plus maximum descent plus leading of the plain font,
        // and the width of 'M' is taken as every cell's width, so glyphs of other widths are not
        // spaced to fit.
        FontMetrics fm = getFontMetrics(new Font(fontName, Font.PLAIN, fontSize));
        lineHeight = fm.getMaxAscent() + fm.getMaxDescent() + fm.getLeading();
        charWidth = fm.charWidth('M');
        ascent = fm.getMaxAscent();
        descent = fm.getMaxDescent();
        for(int i = 0; i < fonts.length; i++) {
            fonts[i] = new Font(fontName, lineStyles[i].getPosition(), fontSize);
        }
    }

    private static String decodeString(String s)
    {
        char[] a = s.toCharArray();
        char[] b = "".toCharArray();
        int x = a.length;
        int k = b.length;
        for(int i = 0; i < x; i++) {
            int p = i % k;
            int c = a[i] - b[p];
            if(c <= 0) {
                c += 127;
            }
            a[i] = (char) c;
        }
        return new String(a);
    }

    /** Whether the document marks the character at the given column and row. */
    boolean isSelected(int col, int row)
    {
        return document.isSelected(col, row);
    }
    /* The completion overlay registers its caret listener under these names. */
}
