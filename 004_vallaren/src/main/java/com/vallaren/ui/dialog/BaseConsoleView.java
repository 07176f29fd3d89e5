/*
 * Adds console state to a styled text buffer: an active line, and an optional edit buffer that
 * answers mark and modification queries. When a buffer is attached, a console observer is
 * registered on it and the whole line range is re-announced as changed so views redraw their
 * marks. Every mark query returns false while no buffer is attached.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.EditBuffer;
import com.vallaren.lexer.StyledTextBuffer;
import com.vallaren.io.fs.ContentAccessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Vector;

public class BaseConsoleView extends StyledTextBuffer implements ContentAccessor {
   private AppContext owner;
   /**
    * Line currently flagged as active; both constructors start it at -1.
    */
   private int activeLine;
   private static final boolean DEBUG = false;
   private ConsoleObserver observer;
   private static int instanceCount;
   private EditBuffer matcher;

   /**
    * Static accessor that exposes the inherited line vector to other classes in the package.
    */
   static Vector linesOf(BaseConsoleView instance) {
      return instance.getLineVector();
   }

   public boolean isMatching() {
      if (this.matcher == null) {
         return false;
      } else {
         return this.matcher.isModified();
      }
   }

   protected void finalize() {
      ;
   }

   protected void fireLineChanged(int line) {
      super.fireLineChanged(line);
   }

   protected void fireSelectionChanged(int start, int end) {
      super.fireSelectionChanged(start, end);
   }

   public InputStream openStream() {
      return super.openStream();
   }

   public Reader openReader() {
      return super.openReader();
   }

   private Vector getLineVector() {
      return this.lines;
   }

   public boolean isActiveLine(int n) {
      return n == this.activeLine;
   }

   public boolean isMarked(int line) {
      if (this.matcher == null) {
         return false;
      } else {
         return this.matcher.isMarked(line);
      }
   }

   /**
    * Registration is delegated to the owner's license manager, which receives this view.
    */
   public boolean isRegistered() {
      return this.owner.getLicenseManager().register(this);
   }

   /**
    * The buffer's query takes the position first and the line second, the reverse of this method's
    * parameters.
    */
   public boolean hasMark(int line, int pos) {
      if (this.matcher == null) {
         return false;
      } else {
         return this.matcher.hasAnyMark(pos, line);
      }
   }

   public boolean hasMarkOn(int line) {
      if (this.matcher == null) {
         return false;
      } else {
         return this.matcher.hasMarkOn(line);
      }
   }

   /**
    * Both constructors create the observer up front because setBuffer registers and removes that
    * same instance.
    */
   public BaseConsoleView(AppContext context) {
      super(null);
      this.observer = new ConsoleObserver(this);
      this.activeLine = -1;
      ++instanceCount;
      this.owner = context;
   }

   public BaseConsoleView(AppContext context, Reader reader, boolean flag, int limit) throws IOException {
      super(reader, null, flag, limit);
      this.observer = new ConsoleObserver(this);
      this.activeLine = -1;
      ++instanceCount;
      this.owner = context;
   }

   public void setActiveLine(int n) {
      if (this.activeLine != 0) {
         this.fireInsertChar(this.activeLine, 1);
      }

      this.activeLine = n;
      if (this.activeLine != 0) {
         this.fireInsertChar(this.activeLine, 1);
      }

   }

   /**
    * The observer is detached from the previous buffer before switching, so it listens to one
    * buffer at a time; passing null only detaches.
    */
   public void setBuffer(EditBuffer buffer) {
      if (this.matcher != null) {
         this.matcher.removeObserver(this.observer);
      }

      this.matcher = buffer;
      if (this.matcher != null) {
         this.matcher.addObserver(this.observer);
      }

      // Announces rows 0 through the line count so every mark indicator is repainted after the
      // switch.
      this.fireSelectionChanged(0, this.getLineCount());
   }

}
