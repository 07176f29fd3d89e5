package com.vallaren.grid;

import com.vallaren.compiler.flow.TextWriter;
import com.vallaren.parser.SourcePosition;

class RangeWriter extends TextWriter
{
   private int start;
   private int line;
   private PipelineDriver writer;

   protected void visitEnd(SourcePosition end)
   {
      SessionManager.ensureAlive(PipelineDriver.optionsOf(writer));

      if ((end.getLine() == line) &&
         (end.getColumn() >= start))
      {
         PipelineDriver.sourceOf(writer).markSpan(line,start,end.getLine(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,start,end.getLine(),end.getColumn());
         start = end.getColumn() + 1;
      }
      else
      if (end.getLine() > line)
      {
         PipelineDriver.sourceOf(writer).markSpan(line,start,end.getLine(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,start,end.getLine(),end.getColumn());
         line = end.getLine();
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

      if ((end.getLine() == line) &&
         (end.getColumn() >= start))
      {
         PipelineDriver.sourceOf(writer).markSpan(line,start,end.getLine(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitText(text, end.getLine(), end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,start,end.getLine(),end.getColumn());
         start = end.getColumn() + 1;
      }
      else
      if (end.getLine() > line)
      {
         PipelineDriver.sourceOf(writer).markSpan(line,start,end.getLine(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitText(text, end.getLine(), end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,start,end.getLine(),end.getColumn());
         line = end.getLine();
         start = end.getColumn() + 1;
      }
      else
      {
         PipelineDriver.sourceOf(writer).emitText(text, end.getLine(), end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(end.getLine(),end.getColumn(),end.getLine(),end.getColumn());
      }
   }

   protected void reset()
   {
   }

   protected void visitRange(SourcePosition start, SourcePosition end, String text)
   {
      SessionManager.ensureAlive(PipelineDriver.optionsOf(writer));

      if ((end.getLine() == line) &&
         (end.getColumn() >= this.start))
      {
         PipelineDriver.sourceOf(writer).markSpan(line,this.start,end.getLine(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitTextSpan(text, start.getLine(),start.getColumn(),end.getLine(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,this.start,end.getLine(),end.getColumn());
         this.start = end.getColumn() + 1;
      }
      else
      if (end.getLine() > line)
      {
         PipelineDriver.sourceOf(writer).markSpan(line,this.start,end.getLine(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitTextSpan(text, start.getLine(),start.getColumn(),end.getLine(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(line,this.start,end.getLine(),end.getColumn());
         line = end.getLine();
         this.start = end.getColumn() + 1;
      }
      else
      {
         PipelineDriver.sourceOf(writer).emitTextSpan(text,start.getLine(),start.getColumn(),end.getLine(),end.getColumn());
         PipelineDriver.sourceOf(writer).emitSpan(start.getLine(),start.getColumn(),end.getLine(),end.getColumn());
      }
   }

   protected void visitBegin(SourcePosition end)
   {
      line = end.getLine();
      start = end.getColumn();
   }
}
