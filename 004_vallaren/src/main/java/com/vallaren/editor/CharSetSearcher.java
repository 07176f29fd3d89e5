/*
 * Bracket matching over a CharSource: forwardChars and backwardChars are paired by index, and a
 * ByteStack of those indices tracks nesting while scanning from the character just before the
 * given column. Token types from getIndexAt limit the scan, either keeping it inside the start
 * character's type or skipping the listed types. The outcome goes into the SearchMatch: line and
 * column give the start bracket, endLine and endColumn give where the scan stopped, and complete
 * tells whether the nesting closed.
 */
package com.vallaren.editor;

import com.vallaren.text.ByteStack;

/**
 * Finds the counterpart of the bracket character just before a position,
 * scanning forward for opening characters and backward for closing ones.
 */
public class CharSetSearcher
  implements Searcher
{
  private ByteStack stack;
  private char[] forwardChars;
  private char[] backwardChars;
  private int[] tokenTypes;

  public void search(CharSource source, int column, int line, SearchMatch result)
  {
    // Column 0 has no character before it, so it reports no match with line and endLine both -1.
    int pos = column - 1;

    if (pos != -1) {
      char c = source.charAt(pos, line);
      int bracket = -1;

      int forward = 0;

      int m = 0;

      while ((m < this.forwardChars.length) && (this.forwardChars[m] != c)) {
        m++;
      }
      // A character found in both sets is treated as opening, since forwardChars is checked first.
      if (m == this.forwardChars.length) {
        int k = 0;
        while ((k < this.backwardChars.length) && (this.backwardChars[k] != c)) {
          k++;
        }
        if (k != this.backwardChars.length)
          bracket = k;
        else
          bracket = -1;
      }
      else {
        bracket = m;
        forward = 1;
      }
      result.complete = false;

      if (bracket != -1)
      {
        int startType = source.getIndexAt(pos, line);

        // set when the start bracket lies in one of the listed token types;
        // the scan then stays inside that type, otherwise those types are skipped
        int sameTypeOnly = 0;

        int t = 0;

        while ((t < this.tokenTypes.length) && (startType != this.tokenTypes[t])) {
          t++;
        }
        if (t != this.tokenTypes.length) {
          sameTypeOnly = 1;
        }
        result.column = pos;
        result.line = line;

        if (forward != 0)
        {
          int row = line;

          this.stack.clear();
          this.stack.push((byte)bracket);

          int length = source.getLineLength(row);

          scanForward: 
          while (this.stack.size() != 0) {
            // Step right; past the line end, move to column 0 of the next row, and an empty row is
            // skipped by continuing, which lands in this else branch again.
            if (pos < length - 1) {
              pos++;
            }
            else
            {
              if (row >= source.getLineCount())
                break;
              row++; pos = 0;
              length = source.getLineLength(row);
              if (length == 0) {
                continue;
              }
            }
            int type = source.getIndexAt(pos, row);
            if (sameTypeOnly == 0) {
              int n = 0;
              while ((n < this.tokenTypes.length) && (type != this.tokenTypes[n])) {
                n++;
              }
              if (n != this.tokenTypes.length)
                continue;
            }
            else if (type != startType) {
              result.endLine = -1;
              return;
            }
            char ch = source.charAt(pos, row);

            // Openers push their index, and a closer must equal the index on top, otherwise the
            // scan stops at that character with complete false. For example, with ( [ and ) ],
            // starting from ( in (a[b) the stack is [0], [ pushes 1, and ) has index 0, not 1, so
            // the scan ends at ).
            for (int f = 0; f < this.forwardChars.length; f++) {
              if (this.forwardChars[f] == ch)
                this.stack.push((byte)f);
            }
            for (int b = 0; b < this.backwardChars.length; b++) {
              if (this.backwardChars[b] != ch)
                continue;
              if (b != this.stack.peek())
              {
                break scanForward;
              }
              this.stack.pop();
            }
          }

          // Running off the last line leaves row at getLineCount, which is reported as endLine -1.
          if (row == source.getLineCount()) {
            row = -1;
          }
          result.endLine = row;
          result.endColumn = pos;
          if (this.stack.size() == 0)
            result.complete = true;
        }
        else
        {
          int row = line;

          this.stack.clear();
          this.stack.push((byte)bracket);

          scanBackward: 
          while (this.stack.size() != 0) {
            if (pos > 0) {
              pos--;
            }
            else {
              // Reaching the document start stops the scan at row 0, column 0, with complete still
              // false.
              if (row <= 0)
                break;
              row--;
              // This is the last character of the previous row; an empty row gives -1 and is
              // skipped.
              pos = source.getLineLength(row) - 1;
              if (pos == -1) {
                continue;
              }
            }
            int type = source.getIndexAt(pos, row);
            if (sameTypeOnly == 0) {
              int n = 0;
              while ((n < this.tokenTypes.length) && (type != this.tokenTypes[n])) {
                n++;
              }
              if (n != this.tokenTypes.length)
                continue;
            }
            else if (type != startType) {
              // Moving into another token type while bound to the start type ends the search with
              // endLine -1, while line and column keep the start.
              result.endLine = -1;
              return;
            }
            char ch = source.charAt(pos, row);

            for (int f = 0; f < this.forwardChars.length; f++) {
              if (this.forwardChars[f] != ch)
                continue;
              if (f != this.stack.peek())
              {
                break scanBackward;
              }
              this.stack.pop();
            }
            for (int b = 0; b < this.backwardChars.length; b++) {
              if (this.backwardChars[b] == ch) {
                this.stack.push((byte)b);
              }
            }
          }

          result.endLine = row;
          result.endColumn = pos;
          if (this.stack.size() == 0)
            result.complete = true;
        }
      }
      else
      {
        result.endLine = -1;
        result.line = -1;
      }
    }
    else
    {
      result.endLine = -1;
      result.line = -1;
    }
  }

  public CharSetSearcher(char[] forwardChars, char[] backwardChars, int[] tokenTypes) {
    this.forwardChars = forwardChars;
    this.backwardChars = backwardChars;
    this.tokenTypes = tokenTypes;
    this.stack = new ByteStack();
  }
}
