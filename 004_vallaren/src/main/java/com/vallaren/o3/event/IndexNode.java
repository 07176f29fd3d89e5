/*
 * A Range subtype holding an int index; toString builds its text by running a literal through
 * shiftChars and appending the index's decimal digits.
 */
package com.vallaren.o3.event;

public class IndexNode extends Range {

   private int index;

   public String toString() {
      return new StringBuffer(shiftChars("")).append(index).toString();
   }

   // Shifts each character back by the matching key character, wrapping non-positive results by 127.
   private static String shiftChars(String s) {
      char[] chars = s.toCharArray();
      char[] key = "".toCharArray();
      int length = chars.length;
      int keyLength = key.length;
      for (int i = 0; i < length; i++) {
         int keyIndex = i % keyLength;
         // Worked case: a char of 100 minus a key char of 100 gives 0, which counts as
         // non-positive and becomes 127.
         int value = chars[i] - key[keyIndex];
         if(value <= 0) {
            value += 127;
         }
         chars[i] = (char) value;
      }
      return new String(chars);
   }
}
