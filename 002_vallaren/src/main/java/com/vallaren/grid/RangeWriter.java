/*
 * TextWriter that turns position callbacks into span output on PipelineDriver.sourceOf(writer),
 * keeping a cursor made of row line and column start. visitBegin places the cursor; the other
 * visit methods first call SessionManager.ensureAlive on the driver's options, then, for an end at
 * or after the cursor, mark and emit the span from the cursor to that end and move the cursor one
 * column past it.
 */
package com.vallaren.grid;

import com.vallaren.compiler.flow.TextWriter;
import com.vallaren.parser.SourcePosition;

class RangeWriter extends TextWriter
{
   /**
    * Column where the next span starts on row line; after a span that ends at column c, it becomes
    * c + 1.
    */
   private int start;
   private int line;
   private PipelineDriver writer;

   protected void visitEnd(SourcePosition end)
   {
      SessionManager.ensureAlive(PipelineDriver.optionsOf(writer));

      // Example: with the cursor at row 3 column 5, an end at row 3 column 9 gives span
      // (3,5)-(3,9) and sets start to 10; an end at row 3 column 4, or on an earlier row, is
      // ignored.
      if ((end.getRow() == line) &&
         (end.getColumn() >= start))
      {
         PipelineDriver.sourceOf(writer).markSpan(line,start,end.getRow(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,start,end.getRow(),end.getColumn());
         start = end.getColumn() + 1;
      }
      else
      if (end.getRow() > line)
      {
         // An end on a later row closes a span across rows, so the cursor row moves to the end row
         // as well as the column.
         PipelineDriver.sourceOf(writer).markSpan(line,start,end.getRow(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,start,end.getRow(),end.getColumn());
         line = end.getRow();
         start = end.getColumn() + 1;
      }
   }

   RangeWriter(PipelineDriver writer)
   {
      super();
      this.writer = writer;
   }

   protected void visitLabel(SourcePosition end, String text)
   {
      SessionManager.ensureAlive(PipelineDriver.optionsOf(writer));

      if ((end.getRow() == line) &&
         (end.getColumn() >= start))
      {
         PipelineDriver.sourceOf(writer).markSpan(line,start,end.getRow(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitText(text, end.getRow(), end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,start,end.getRow(),end.getColumn());
         start = end.getColumn() + 1;
      }
      else
      if (end.getRow() > line)
      {
         PipelineDriver.sourceOf(writer).markSpan(line,start,end.getRow(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitText(text, end.getRow(), end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,start,end.getRow(),end.getColumn());
         line = end.getRow();
         start = end.getColumn() + 1;
      }
      else
      {
         // Behind the cursor the text is still emitted, with a zero-width span at the end
         // position, and the cursor does not move.
         PipelineDriver.sourceOf(writer).emitText(text, end.getRow(), end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(end.getRow(),end.getColumn(),end.getRow(),end.getColumn());
      }
   }

   protected void reset()
   {
   }

   protected void visitRange(SourcePosition start, SourcePosition end, String text)
   {
      SessionManager.ensureAlive(PipelineDriver.optionsOf(writer));

      if ((end.getRow() == line) &&
         (end.getColumn() >= this.start))
      {
         PipelineDriver.sourceOf(writer).markSpan(line,this.start,end.getRow(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitTextSpan(text, start.getRow(),start.getColumn(),end.getRow(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,this.start,end.getRow(),end.getColumn());
         this.start = end.getColumn() + 1;
      }
      else
      if (end.getRow() > line)
      {
         PipelineDriver.sourceOf(writer).markSpan(line,this.start,end.getRow(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitTextSpan(text, start.getRow(),start.getColumn(),end.getRow(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,this.start,end.getRow(),end.getColumn());
         line = end.getRow();
         this.start = end.getColumn() + 1;
      }
      else
      {
         // Behind the cursor the text and its span cover start to end as given, and the cursor
         // stays where it is.
         PipelineDriver.sourceOf(writer).emitTextSpan(text,start.getRow(),start.getColumn(),end.getRow(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(start.getRow(),start.getColumn(),end.getRow(),end.getColumn());
      }
   }

   protected void visitBegin(SourcePosition end)
   {
      // Unlike the end callbacks, this takes the column itself, not column + 1, so the first span
      // includes that column.
      line = end.getRow();
      start = end.getColumn();
   }
}
