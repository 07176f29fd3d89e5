/*
 * Base class for text models that serve characters by column and line. Subclasses supply the
 * storage through the abstract accessors, and this class keeps the listener list and builds
 * readers. Each fire method walks the listener Vector in registration order and passes this model
 * and the edit position to the matching CharSourceListener callback. The read methods wrap the
 * model in a GridReader over a column/line range, or in a BoundedGridReader for the Reverse
 * variants. Whole-document readers end on the last line: at its length for GridReader, and at its
 * length minus one for BoundedGridReader.
 */
package com.vallaren.editor;

import com.vallaren.text.NodeInfo;

import java.io.InputStream;
import java.io.Reader;
import java.util.Vector;

public abstract class AbstractTextModel implements CharSource {
   private static final boolean DEBUG = false;
   /**
    * Registered CharSourceListener objects in the order they were added; the constructor creates
    * the Vector and clear replaces it with an empty one.
    */
   protected Vector listeners;
   private int changeCount = 0;

   /**
    * Adds the listener only if an equal one is not already registered, so a listener added twice
    * is still notified once per event.
    */
   public void addListener(CharSourceListener listener) {
      if(!this.listeners.contains(listener)) {
         this.listeners.addElement(listener);
      }

   }

   /**
    * Each fire method re-reads the list size on every pass and calls the listeners in registration
    * order, on the thread that made the change.
    */
   protected void fireInsertChar(int column, int line) {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((CharSourceListener)this.listeners.elementAt(i)).onInsertChar(this, column, line);
      }

   }

   protected void fireInsertLine(int column, int line, int count) {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((CharSourceListener)this.listeners.elementAt(i)).onInsertLine(this, column, line, count);
      }

   }

   protected void fireInsertText(int column, int line, int count, char[] chars) {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((CharSourceListener)this.listeners.elementAt(i)).onInsertText(this, column, line, count, chars);
      }

   }

   protected void fireRemoveText(int column, int line, int count, char[] chars) {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((CharSourceListener)this.listeners.elementAt(i)).onRemoveText(this, column, line, count, chars);
      }

   }

   protected void fireRemoveChar(int column, int line) {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((CharSourceListener)this.listeners.elementAt(i)).onRemoveChar(this, column, line);
      }

   }

   protected void fireReplaceChar(int column, int line) {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((CharSourceListener)this.listeners.elementAt(i)).onReplaceChar(this, column, line);
      }

   }

   protected void fireLineChanged(int count) {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((CharSourceListener)this.listeners.elementAt(i)).onLineChanged(this, count);
      }

   }

   protected void fireAttributeChanged(int column, int line) {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((CharSourceListener)this.listeners.elementAt(i)).onAttributeChanged(this, column, line);
      }

   }

   protected void fireChanged() {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((CharSourceListener)this.listeners.elementAt(i)).onChanged(this);
      }

   }

   protected void fireSelectionChanged(int column, int line) {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((CharSourceListener)this.listeners.elementAt(i)).onSelectionChanged(this, column, line);
      }

   }

   public abstract char charAt(int column, int line);

   public abstract char[] getLine(int line);

   public abstract char[] getChars(int line, int start);

   public abstract char[] getCharsInRange(int line, int start, int end);

   /**
    * Throws InternalError on every call instead of returning a byte stream.
    */
   public InputStream openStream() {
      throw new InternalError(decode(""));
   }

   public Reader openReader() {
      return this.readAll(false);
   }

   public Reader readLabeled(String label) {
      return new GridReader(this, 0, 0, this.getLineLength(this.getLineCount() - 1), this.getLineCount() - 1, false, label);
   }

   public Reader readRange(int startCol, int startLine, int endCol, int endLine, boolean codeMode) {
      return new GridReader(this, startCol, startLine, endCol, endLine, codeMode);
   }

   public Reader readSelection(NodeInfo selection) {
      return this.readSelectionOpt(selection, false);
   }

   /**
    * Takes the start from the selection's start column and line, and the end from its end column
    * and end line.
    */
   public Reader readSelectionOpt(NodeInfo selection, boolean codeMode) {
      return new GridReader(this, selection.getStartColumn(), selection.getLine(), selection.getEndColumn(), selection.getEndLine(), codeMode);
   }

   /**
    * Passes its flag on as readRange's codeMode argument and ends at column getLineLength(last
    * line) of the last line.
    */
   public Reader readAll(boolean selectable) {
      return this.readRange(0, 0, this.getLineLength(this.getLineCount() - 1), this.getLineCount() - 1, selectable);
   }

   public abstract int getLineCount();

   public abstract int getLineLength(int line);

   public abstract int getIndexAt(int column, int line);

   public abstract int getTotalLength();

   public abstract String[] getLines();

   public Reader readSelectionReverse(NodeInfo selection) {
      return this.readSelectionReverseOpt(selection, false);
   }

   public Reader readAllReverseDefault() {
      return this.readAllReverse(false);
   }

   public Reader readRangeReverse(int startCol, int startLine, int endCol, int endLine, boolean codeMode) {
      return new BoundedGridReader(this, startCol, startLine, endCol, endLine, codeMode);
   }

   public Reader readSelectionReverseOpt(NodeInfo selection, boolean codeMode) {
      return this.readRangeReverse(selection.getStartColumn(), selection.getLine(), selection.getEndColumn(), selection.getEndLine(), codeMode);
   }

   /**
    * Passes the last line's length minus one as the end column, one less than readLabeled passes
    * for the same document.
    */
   public Reader readLabeledBounded(String label) {
      return new BoundedGridReader(this, 0, 0, this.getLineLength(this.getLineCount() - 1) - 1, this.getLineCount() - 1, false, label);
   }

   /**
    * Uses the same end as readLabeledBounded: the end column is the last line's length minus one.
    */
   public Reader readAllReverse(boolean selectable) {
      return this.readRangeReverse(0, 0, this.getLineLength(this.getLineCount() - 1) - 1, this.getLineCount() - 1, selectable);
   }

   public abstract boolean isLineBreak(int line);

   public abstract boolean isDirty(int line);

   public abstract boolean isLocked(int line);

   public abstract boolean isInside(int column, int line);

   protected AbstractTextModel() {
      this.listeners = new Vector();
   }

   /**
    * Removes by equality; removing a listener that was never added leaves the list unchanged.
    */
   public void removeListener(CharSourceListener listener) {
      this.listeners.removeElement(listener);
   }

   /**
    * Drops every registered listener by swapping in a new Vector; in this class it touches only
    * the listener list.
    */
   public void clear() {
      this.listeners = new Vector();
   }

   // Shifts each character back by the matching key character, wrapping into the printable range
   private static String decode(String value) {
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
