/*
 * Scroll pane for a TextEditor whose scroll bars count in text columns and lines rather than
 * pixels. The two scroll listeners push bar values into the ScrollViewport's first column and
 * first line. syncScrollBars pulls the viewport's first line, first column and visible size back
 * into the bars. Column and row headers are kept at the viewport's pixel offset, and a change in
 * either scroll range triggers a relayout of the viewport.
 */
package com.vallaren.editor;

import com.vallaren.ui.EditorContainer;
import com.vallaren.ui.ScrollPane;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeListener;

import java.awt.Component;
import java.awt.Point;

public class EditorPanel extends ScrollPane {
   private int lastLineCount;
   private int lastColumnCount;

   public JScrollBar createHorizontalScrollBar() {
      JScrollBar retval = new JScrollBar(0);
      retval.putClientProperty(decodeString(""), new Boolean(false));
      return retval;
   }

   protected ChangeListener createHorizontalScrollListener() {
      return new ScrollBarListener(this);
   }

   public JScrollBar createVerticalScrollBar() {
      JScrollBar retval = new JScrollBar(1);
      retval.putClientProperty(decodeString(""), new Boolean(false));
      return retval;
   }

   protected EditorContainer createViewport() {
      return new ScrollViewport(2);
   }

   protected ChangeListener createVerticalScrollListener() {
      return new ScrollValueListener(this);
   }

   public int getVisibleRows() {
      return this.getEditor().getCaretColumn();
   }

   public int getCaretLine() {
      return this.getEditor().getCaretRow();
   }

   /**
    * Returns null while no viewport is installed.
    */
   public TextEditor getEditor() {
      return this.viewport != null?this.getViewport2().getEditor():null;
   }

   public ScrollViewport getViewport2() {
      return (ScrollViewport)super.getViewport();
   }

   public JScrollBar getHorizontalScrollBar() {
      return this.horizontalScrollBar;
   }

   public JScrollBar getVerticalScrollBar() {
      return this.verticalScrollBar;
   }

   public boolean isOpaque() {
      return true;
   }

   public EditorPanel(TextEditor view, int C, int R) {
      super(view, C, R);
   }

   public EditorPanel() {
      this((TextEditor)null, 20, 30);
   }

   public EditorPanel(int V, int H) {
      this((TextEditor)null, V, H);
   }

   public EditorPanel(TextEditor te) {
      this(te, 20, 30);
   }

   public void scrollToColumn(int column) {
      this.getViewport2().scrollToColumn(column);
   }

   public void scrollToLine(int line) {
      this.getViewport2().scrollToLine(line);
   }

   public void moveCaret(int line, int seq) {
      this.getEditor().setCaretPosition(line, seq);
   }

   /**
    * Accepts only a ScrollViewport, because getViewport2 and the scroll logic cast the viewport to
    * that type.
    */
   public void setViewport(EditorContainer viewport) {
      if(viewport instanceof ScrollViewport) {
         super.setViewport(viewport);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public void setView(Component view) {
      super.setView(view);
   }

   /**
    * Each range adds the visible size minus one to the content size, so the last line or column
    * can scroll to the top or left edge. Example: 100 lines with 30 visible give a maximum of 129,
    * a value clamped to 0..99, an extent of 30 and a block increment of 30 * 2 / 3 + 1 = 21.
    */
   protected void syncScrollBars() {
      ScrollViewport viewport = this.getViewport2();
      JScrollBar vertical = this.getVerticalScrollBar();
      JScrollBar horizontal = this.getHorizontalScrollBar();
      if(viewport != null && viewport.getView() != null) {
         int extentHeight = viewport.getFirstLine();
         int extentWidth = viewport.getFirstColumn();
         int viewportHeight = viewport.getVisibleLines();
         int viewportWidth = viewport.getVisibleColumns();
         int maxHeight = this.getEditor().getDocument().getLineCount() + viewportHeight - 1;
         int maxWidth = this.getEditor().getWidestLineWidth() + viewportWidth - 1;
         if(vertical != null) {
            int max = maxHeight - viewportHeight;
            int value = Math.min(extentHeight, max);
            value = Math.max(0, value);
            vertical.setValues(value, viewportHeight, 0, maxHeight);
            vertical.setBlockIncrement(viewportHeight * 2 / 3 + 1);
         }

         // The horizontal maximum is maxWidth + 1, so the value is clamped to 0..widest line
         // width. With width 80 and 60 visible columns, maxWidth is 139 and the value can reach
         // 80.
         if(horizontal != null) {
            int max = maxWidth + 1 - viewportWidth;
            int value = Math.min(extentWidth, max);
            value = Math.max(0, value);
            horizontal.setValues(value, viewportWidth, 0, maxWidth + 1);
            horizontal.setBlockIncrement(viewportWidth * 2 / 3 + 1);
         }

         if(this.rowHeader != null) {
            Point p = this.rowHeader.getViewPosition();
            p.y = viewport.getViewPosition().y;
            this.rowHeader.setViewPosition(p);
         }

         if(this.columnHeader != null) {
            Point p = this.columnHeader.getViewPosition();
            p.x = viewport.getViewPosition().x;
            this.columnHeader.setViewPosition(p);
         }

         // Relayout happens only when either maximum differs from the previous sync, which avoids
         // a revalidate on every scroll.
         boolean changed = false;
         if(maxWidth != this.lastColumnCount) {
            changed = true;
            this.lastColumnCount = maxWidth;
         }

         if(maxHeight != this.lastLineCount) {
            changed = true;
            this.lastLineCount = maxHeight;
         }

         if(changed) {
            this.getViewport().revalidate();
         }
      }

   }

   // Shifts each character back by the matching key character, wrapping into the printable range
   private static String decodeString(String value) {
      char[] m = value.toCharArray();
      char[] s = "".toCharArray();
      int mLen = m.length;
      int sLen = s.length;

      for(int i = 0; i < mLen; ++i) {
         int sIdx = i % sLen;
         int ch = m[i] - s[sIdx];
         if(ch <= 0) {
            ch += 127;
         }

         m[i] = (char)ch;
      }

      return new String(m);
   }
}
