/*
 * Callbacks through which a CharSource reports edits; AbstractTextModel's fire methods call them
 * with the source and the column, line, count or characters involved.
 */
package com.vallaren.editor;

import java.util.EventListener;

public interface CharSourceListener extends EventListener {
   void onInsertChar(CharSource source, int column, int line);

   void onInsertLine(CharSource source, int column, int line, int count);

   void onInsertText(CharSource source, int column, int line, int count, char[] chars);

   void onRemoveText(CharSource source, int column, int line, int count, char[] chars);

   void onRemoveChar(CharSource source, int column, int line);

   void onReplaceChar(CharSource source, int column, int line);

   void onLineChanged(CharSource source, int count);

   void onAttributeChanged(CharSource source, int column, int line);

   void onChanged(CharSource source);

   void onSelectionChanged(CharSource source, int column, int line);
}
