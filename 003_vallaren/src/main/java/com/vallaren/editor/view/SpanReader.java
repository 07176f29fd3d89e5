package com.vallaren.editor.view;

import java.io.IOException;
import java.io.Reader;

class SpanReader extends Reader {
   private int column;
   private int row;
   private char[] separator;
   private int separatorIndex;
   private int endColumn;
   private int endRow;
   private TextBuffer document;
   private char tabChar;

   public void close() throws IOException {
   }

   SpanReader(TextBuffer document, int column, int row, int lastColumn, int lastRow, boolean tabsAsSpaces) {
      this.document = document;
      this.column = column;
      this.row = row;
      this.endRow = lastRow < document.getRowCount()?lastRow:document.getRowCount() - 1;
      this.endColumn = lastColumn < document.getRowLength(this.endRow)?lastColumn:document.getRowLength(this.endRow) - 1;
      this.tabChar = (char)(tabsAsSpaces?32:9);
      this.separatorIndex = 0;
      this.separator = System.getProperty(shiftChars("")).toCharArray();
   }

   public int read() throws IOException {
      synchronized(this.document) {
         int rowCount = this.document.getRowCount();
         if(this.row >= this.endRow || this.row >= rowCount) {
            if(this.row == this.endRow && this.row < rowCount) {
               boolean pastEnd;
               if(this.column <= this.endColumn && this.column < this.document.getRowLength(this.row)) {
                  pastEnd = false;
               } else {
                  pastEnd = true;
               }

               if(pastEnd) {
                  return -1;
               }

               char lastRowChar = this.document.charAt(this.column++, this.row);
               if(lastRowChar != 9) {
                  return lastRowChar;
               }

               return this.tabChar;
            }

            return -1;
         }

         int index;
         if(this.column >= this.document.getRowLength(this.row)) {
            // past the end of the row: emit the line separator, then move to the next row
            boolean inSeparator;
            if(this.separatorIndex < this.separator.length - 1) {
               inSeparator = true;
            } else {
               inSeparator = false;
            }

            if(inSeparator) {
               index = this.separatorIndex++;
               return this.separator[index];
            }

            this.separatorIndex = 0;
            this.column = 0;
            ++this.row;
            return this.separator[this.separator.length - 1];
         }

         index = this.column++;
         char current = this.document.charAt(index, this.row);
         if(current == 9) {
            return this.tabChar;
         }

         return current;
      }
   }

   public int read(char[] buffer, int offset, int length) throws IOException {
      if(buffer == null) {
         throw new NullPointerException();
      } else if(length < 0) {
         throw new IndexOutOfBoundsException();
      } else if(offset < 0) {
         throw new IndexOutOfBoundsException();
      } else if(length + offset > buffer.length) {
         throw new IndexOutOfBoundsException();
      } else if(length == 0) {
         return 0;
      } else {
         int first = this.read();
         if(first == -1) {
            return -1;
         } else {
            int count = 1;
            buffer[offset++] = (char)first;

            for(; count < length; ++count) {
               int next = this.read();
               if(next == -1) {
                  break;
               }

               buffer[offset++] = (char)next;
            }

            return count;
         }
      }
   }

   private static String shiftChars(String text) {
      char[] chars = text.toCharArray();
      char[] key = "".toCharArray();
      int length = chars.length;
      int keyLength = key.length;

      for(int i = 0; i < length; ++i) {
         int keyIndex = i % keyLength;
         int shifted = chars[i] - key[keyIndex];
         if(shifted <= 0) {
            shifted += 127;
         }

         chars[i] = (char)shifted;
      }

      return new String(chars);
   }
}
