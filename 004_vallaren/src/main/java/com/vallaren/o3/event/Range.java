/*
 * A mutable span with start and end SourceLocations, both null until set; the getters return the
 * last stored value, null included, and the setters store without checks.
 */
package com.vallaren.o3.event;

public class Range {

   private SourceLocation start = null;
   private SourceLocation end = null;

   public SourceLocation getStart() {
      return start;
   }

   public SourceLocation getEnd() {
      return end;
   }

   public void setStart(SourceLocation start) {
      this.start = start;
   }

   public void setEnd(SourceLocation end) {
      this.end = end;
   }
}
