/*
 * A Position subtype for line and column pairs. next gives the following column, and describe
 * builds text for an optional start and end pair, using branches that let either one be null.
 */
package com.vallaren.o3.event;

import com.vallaren.text.Position;

public class SourceLocation extends Position {

   /**
    * Each non-null location adds its line and column, each preceded by a piece from escape; a null
    * location takes a shorter branch that reads no fields.
    */
   public static String describe(SourceLocation start, SourceLocation end) {
      String text = "";
      
      if(start != null) {
         text = new StringBuffer(String.valueOf(text)).append(escape("")).append(start.getLine()).append(escape("")).append(start.getColumn()).toString();
      }
      else {
         text = new StringBuffer(String.valueOf(text)).append("").toString();
      }
      if(end != null) {
         text = new StringBuffer(String.valueOf(text)).append(escape("")).append(end.getLine()).append(escape("")).append(end.getColumn()).append("").toString();
      }
      else {
         text = new StringBuffer(String.valueOf(text)).append(escape("")).toString();
      }
      return text;
   }

   public SourceLocation next() {
      // Moves one column to the right on the same line and never wraps: (4, 9) becomes (4, 10).
      return new SourceLocation(getLine(), getColumn() + 1);
   }

   /**
    * Defaults to (0, 0), the same location parse opens with.
    */
   public SourceLocation() {
      super(0, 0);
   }

   public SourceLocation(int line, int offset) {
      super(line, offset);
   }

   // Shifts each character back by the matching key character, wrapping non-positive results by 127.
   private static String escape(String s) {
      char[] chars = s.toCharArray();
      char[] key = "".toCharArray();
      int length = chars.length;
      int keyLength = key.length;
      for (int i = 0; i < length; i++) {
         int keyIndex = i % keyLength;
         int value = chars[i] - key[keyIndex];
         if(value <= 0) {
            value += 127;
         }
         chars[i] = (char) value;
      }
      return new String(chars);
   }
}
