/*
 * Streams the characters of a CharSource for the print package, from a start position to an
 * inclusive end position, with line separator characters between lines. After each read, getColor
 * and getStyle give the color and style index that TextEditor.getLineStyles holds for the
 * character just returned. getUnderlineColor reports the editor's separator color when the line
 * last finished is dirty in the source.
 */
package com.vallaren.editor;

import java.awt.Color;
import java.io.IOException;

class CharSourceReader implements com.vallaren.print.CharSource {
   private CharSource source;
   private int currentColumn;
   private int currentLine;
   private int lastColumn;
   private int lastLine;
   private int lineEnd;
   private boolean selected;
   private int separatorIndex;
   private char[] separator;
   private Color color;
   private int styleIndex;
   private final TextEditor editor;

   public Color getColor() {
      return this.color;
   }

   public int getStyle() {
      return this.styleIndex;
   }

   public Color getUnderlineColor() {
      return this.selected?this.editor.getSeparatorColor():null;
   }

   CharSourceReader(TextEditor editor, CharSource source, int column, int line, int lastColumn, int lastLine) {
      this.editor = editor;
      this.source = source;
      this.currentColumn = column;
      this.currentLine = line;
      this.lastLine = lastLine < this.source.getLineCount()?lastLine:this.source.getLineCount() - 1;
      this.lastColumn = lastColumn < this.source.getLineLength(this.lastLine)?lastColumn:this.source.getLineLength(this.lastLine) - 1;
      this.lineEnd = line == this.lastLine?this.lastColumn + 1:this.source.getLineLength(line);
      this.separatorIndex = 0;
      // Separator characters come from a system property and are emitted after every line except
      // the last.
      this.separator = System.getProperty(decode("")).toCharArray();
   }

   /**
    * Returns characters up to lineEnd, then the separator one character per call, then moves to
    * the next line. On the last line it returns -1 instead of a separator, and it keeps returning
    * -1 on later calls.
    */
   public int read() throws IOException {
      if(this.currentColumn < this.lineEnd) {
         // Color and style are looked up before the character is returned, so they describe that
         // character; while separators are returned they keep the values of the line's last
         // character.
         this.color = TextEditor.getLineStyles(this.editor)[this.source.getIndexAt(this.currentColumn, this.currentLine)].color;
         this.styleIndex = TextEditor.getLineStyles(this.editor)[this.source.getIndexAt(this.currentColumn, this.currentLine)].index;
         return this.source.charAt(this.currentColumn++, this.currentLine);
      } else {
         // selected changes only here, when a line's end is reached, so it holds the dirty flag of
         // the line just finished.
         this.selected = this.source.isDirty(this.currentLine);
         if(this.currentLine == this.lastLine) {
            return -1;
         } else if(this.separatorIndex < this.separator.length - 1) {
            return this.separator[this.separatorIndex++];
         } else {
            // Last separator character: move on to the start of the next line
            this.separatorIndex = 0;
            this.currentColumn = 0;
            ++this.currentLine;
            this.lineEnd = this.currentLine == this.lastLine?this.lastColumn + 1:this.source.getLineLength(this.currentLine);
            return this.separator[this.separator.length - 1];
         }
      }
   }

   /**
    * Follows the Reader.read(char[], int, int) contract: it validates the arguments and returns 0
    * for len 0. It returns -1 only when nothing could be read; otherwise it returns the count
    * filled, which can fall short of len at the end of the range.
    */
   public int readChars(char[] dest, int offset, int len) throws IOException {
      if(dest == null) {
         throw new NullPointerException();
      } else if(len < 0) {
         throw new IndexOutOfBoundsException();
      } else if(offset < 0) {
         throw new IndexOutOfBoundsException();
      } else if(len + offset > dest.length) {
         throw new IndexOutOfBoundsException();
      } else if(len == 0) {
         return 0;
      } else {
         int ch = this.read();
         if(ch == -1) {
            return -1;
         } else {
            int charsRead = 1;
            dest[offset++] = (char)ch;

            while(charsRead < len && (ch = this.read()) != -1) {
               dest[offset++] = (char)ch;
               ++charsRead;
            }

            return charsRead;
         }
      }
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
