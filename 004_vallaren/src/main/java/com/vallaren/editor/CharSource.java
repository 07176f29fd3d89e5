/*
 * Contract for a text store addressed by column and line. It covers character and line access,
 * conversion of a position to an index, per-line flags, listener registration, and Reader
 * factories over a range, a selection or the whole text, each with a Reverse variant.
 * AbstractTextModel implements it and supplies the readers.
 */
package com.vallaren.editor;

import com.vallaren.text.NodeInfo;

import java.io.InputStream;
import java.io.Reader;

public interface CharSource {
   void addListener(CharSourceListener listener);

   char charAt(int column, int line);

   char[] getLine(int line);

   char[] getChars(int line, int start);

   char[] getCharsInRange(int line, int start, int end);

   InputStream openStream();

   Reader readRange(int startColumn, int startLine, int endColumn, int endLine, boolean codeMode);

   Reader readSelection(NodeInfo selection);

   Reader readAll(boolean codeMode);

   int getLineCount();

   int getLineLength(int line);

   int getIndexAt(int column, int line);

   int getTotalLength();

   String[] getLines();

   Reader readAllReverseDefault();

   Reader readRangeReverse(int startColumn, int startLine, int endColumn, int endLine, boolean codeMode);

   Reader readSelectionReverse(NodeInfo selection);

   Reader readSelectionReverseOpt(NodeInfo selection, boolean codeMode);

   Reader readAllReverse(boolean codeMode);

   boolean isLineBreak(int line);

   boolean isDirty(int line);

   boolean isLocked(int line);

   boolean isInside(int column, int line);

   void removeListener(CharSourceListener listener);

   void clear();
}
