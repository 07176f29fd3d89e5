/*
 * Viewport that scrolls a TextEditor in whole characters. firstColumn and firstLine hold the
 * scroll state, and updateViewPosition turns them into a pixel view position from the editor's
 * character width and line height. As a caret listener on the viewed editor, it scrolls just
 * enough after each caret move to keep the caret visible. The cursor and page methods compute a
 * target row, scroll when that row leaves the window, and return the row for the caller to apply.
 */
package com.vallaren.editor;

import com.vallaren.ui.EditorContainer;
import com.vallaren.ui.RegionRepaintManager;
import javax.swing.JComponent;
import javax.swing.RepaintManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;

public class ScrollViewport extends EditorContainer implements CaretListener {
   /**
    * Reused for every position update; holds the offset in pixels.
    */
   private Point viewPosition = new Point();
   private int firstColumn;
   private int firstLine;

   public void onCaretMoved(TextEditor tE, int row, int col) {
      this.ensureCaretVisible();
   }

   protected LayoutManager createLayoutManager() {
      return new ViewportLayout();
   }

   /**
    * Moves each edge only as far as needed. Example: 20 visible rows, firstLine 10 and caret row
    * 35 give firstLine 35 - 20 + 1 = 16, which puts the caret on the bottom row. Returns false
    * without scrolling when the viewport is hidden or when less than one full line or column fits.
    */
   public boolean ensureCaretVisible() {
      if(!this.isVisible()) {
         return false;
      } else {
         boolean scrolled = false;
         TextEditor ta = this.getEditor();
         int row = ta.getCaretRow();
         int col = ta.getCaretColumn();
         // Column comparisons use the visual column from toVisualColumn, not the caret's raw
         // column.
         col = ta.toVisualColumn(col, row);
         int visibleRows = this.getVisibleLines();
         int visibleColumns = this.getVisibleColumns();
         if(visibleRows != 0 && visibleColumns != 0) {
            if(row < this.firstLine) {
               scrolled = true;
               this.firstLine = row;
            }

            if(row > this.firstLine + visibleRows - 1) {
               scrolled = true;
               this.firstLine = row - visibleRows + 1;
            }

            if(col < this.firstColumn) {
               scrolled = true;
               this.firstColumn = col;
            }

            if(col > this.firstColumn + visibleColumns - 1) {
               scrolled = true;
               this.firstColumn = col - visibleColumns + 1;
            }

            if(scrolled) {
               this.updateViewPosition();
            }

            return scrolled;
         } else {
            return false;
         }
      }
   }

   protected void refresh() {
      super.fireStateChanged();
   }

   public TextEditor getEditor() {
      return (TextEditor)super.getView();
   }

   public int getFirstColumn() {
      return this.firstColumn;
   }

   public int getFirstLine() {
      return this.firstLine;
   }

   /**
    * Steps two thirds of a page plus one, clamped to the last line, and does not scroll. With 30
    * visible lines the step is 21, so from row 90 of 100 lines the result is 99.
    */
   public int pageDownLine() {
      int line = this.getEditor().getCaretRow();
      int scrollTo = this.getVisibleLines() * 2 / 3 + 1;
      if(line + scrollTo > this.getEditor().getDocument().getLineCount() - 1) {
         scrollTo = this.getEditor().getDocument().getLineCount() - line - 1;
      }

      return line + scrollTo;
   }

   /**
    * Uses the same step as pageDownLine, moving upward and clamping at row 0.
    */
   public int pageUpLine() {
      int line = this.getEditor().getCaretRow();
      int scrollTo = this.getVisibleLines() * 2 / 3 + 1;
      if(line - scrollTo < 0) {
         scrollTo = line;
      }

      return line - scrollTo;
   }

   /**
    * Counts only whole columns, because the width is divided by the character width with integer
    * division; getVisibleLines does the same with the line height.
    */
   public int getVisibleColumns() {
      int charSize = this.getEditor().getCharWidth();
      return super.getSize().width / charSize;
   }

   public int getVisibleLines() {
      int charSize = this.getEditor().getLineHeight();
      return super.getSize().height / charSize;
   }

   public ScrollViewport(int method) {
      super(method);
   }

   /**
    * Scrolls only when the target lies within 3 columns of either edge, and then keeps the caret's
    * distance from the left edge. Example: firstColumn 10, 40 visible, caret 48 and target 49 (at
    * least 47) give 49 - 38 = 11; the result is floored at 0.
    */
   public void scrollToColumn(int column) {
      int caretColumn = this.getEditor().getCaretColumn();
      if(column < this.firstColumn + 3 || column >= this.firstColumn + this.getVisibleColumns() - 3) {
         int scrollTo = column - (caretColumn - this.firstColumn);
         if(scrollTo < 0) {
            scrollTo = 0;
         }

         this.setFirstColumn(scrollTo);
      }
   }

   /**
    * Does nothing when every line fits. Near the top (within 3 lines of firstLine), the caret
    * offset used is capped at 4. Near the bottom (from visible - 4 onward), it is raised to at
    * least visible - 4. The new first line is the target minus that offset, floored at 0. Example:
    * firstLine 20, caret 22 and target 21 give 21 - 2 = 19.
    */
   public void scrollToLine(int line) {
      if(this.getEditor().getDocument().getLineCount() <= this.getVisibleLines()) {
         return;
      }

      int caretLine = this.getEditor().getCaretRow();
      if(line <= this.firstLine + 3) {
         if(caretLine > this.firstLine + 4) {
            caretLine = this.firstLine + 4;
         }

         int scrollTo = line - (caretLine - this.firstLine);
         if(scrollTo < 0) {
            scrollTo = 0;
         }

         this.setFirstLine(scrollTo);
      } else if(line >= this.firstLine + this.getVisibleLines() - 4) {
         if(caretLine < this.firstLine + this.getVisibleLines() - 4) {
            caretLine = this.firstLine + this.getVisibleLines() - 4;
         }

         int scrollTo = line - (caretLine - this.firstLine);
         if(scrollTo < 0) {
            scrollTo = 0;
         }

         this.setFirstLine(scrollTo);
      }

   }

   /**
    * Returns the row below the caret, or the same row on the last line, and scrolls one line when
    * that row falls below the window; the caret itself is not moved here.
    */
   public int cursorDown() {
      int retval = this.getEditor().getCaretRow();
      if(retval != this.getEditor().getDocument().getLineCount() - 1) {
         ++retval;
      }

      if(retval >= this.getFirstLine() + this.getVisibleLines()) {
         this.setFirstLine(this.getFirstLine() + 1);
      }

      return retval;
   }

   /**
    * Mirror of cursorDown: stays on row 0 and scrolls up one line when the row goes above the
    * window.
    */
   public int cursorUp() {
      int retval = this.getEditor().getCaretRow();
      if(retval != 0) {
         --retval;
      }

      if(retval < this.getFirstLine()) {
         this.setFirstLine(this.getFirstLine() - 1);
      }

      return retval;
   }

   /**
    * Uses pageDownLine's step, and scrolls by that same step only when the new row leaves the
    * window, so the caret keeps its on-screen row.
    */
   public int cursorPageDown() {
      int line = this.getEditor().getCaretRow();
      int scrollTo = this.getVisibleLines() * 2 / 3 + 1;
      if(line + scrollTo > this.getEditor().getDocument().getLineCount() - 1) {
         scrollTo = this.getEditor().getDocument().getLineCount() - line - 1;
      }

      line += scrollTo;
      if(line >= this.getFirstLine() + this.getVisibleLines()) {
         this.setFirstLine(this.getFirstLine() + scrollTo);
      }

      return line;
   }

   /**
    * Mirror of cursorPageDown, moving up and clamping at row 0.
    */
   public int cursorPageUp() {
      int line = this.getEditor().getCaretRow();
      int scrollTo = this.getVisibleLines() * 2 / 3 + 1;
      if(line - scrollTo < 0) {
         scrollTo = line;
      }

      line -= scrollTo;
      if(line < this.getFirstLine()) {
         this.setFirstLine(this.getFirstLine() - scrollTo);
      }

      return line;
   }

   /**
    * No range check: any value is stored and converted to pixels.
    */
   public void setFirstColumn(int column) {
      this.firstColumn = column;
      this.updateViewPosition();
   }

   public void setFirstLine(int line) {
      this.firstLine = line;
      this.updateViewPosition();
   }

   /**
    * The caret listener is removed from the old editor before super.setView replaces it, since
    * getEditor reads the current view; only a TextEditor view gets a listener.
    */
   public void setView(Component view) {
      if(this.getEditor() != null) {
         this.getEditor().removeCaretListener(this);
      }

      super.setView(view);
      if(view instanceof TextEditor) {
         this.getEditor().addCaretListener(this);
      }

   }

   /**
    * Does nothing when the view already has size d. The current repaint manager must be a
    * RegionRepaintManager, as it is cast to one. refresh then fires a state change so that
    * listeners can resync to the new size.
    */
   public void setViewExtent(Dimension d) {
      Component view = super.getView();
      if(view != null && !d.equals(view.getSize())) {
         JComponent jview = (JComponent)view;
         this.explicitSize = true;
         // Resize the view while the repaint manager holds back painting of the view and this viewport
         synchronized(this) {
            RegionRepaintManager manager = (RegionRepaintManager)RepaintManager.currentManager(this);
            manager.registerPainter(jview, this);
            manager.beginPainting(jview);
            manager.beginPainting(this);
            view.setSize(d);
            manager.endPainting(jview);
            manager.endPainting(this);
         }

         this.refresh();
      }
   }

   void updateViewPosition() {
      this.viewPosition.x = this.firstColumn * this.getEditor().getCharWidth();
      this.viewPosition.y = this.firstLine * this.getEditor().getLineHeight();
      super.setViewPosition(this.viewPosition);
   }
}
