/*
 * Callback receiving the editor and its new caret row and column; ScrollViewport implements it.
 */
package com.vallaren.editor;

public interface CaretListener {
   void onCaretMoved(TextEditor editor, int row, int column);
}
