/*
 * Callbacks receiving a TextEditor when it is attached and when its changed flag is reported.
 */
package com.vallaren.editor;

public interface EditorListener {
   void onEditorAttached(TextEditor editor);

   void onEditorChanged(TextEditor editor, boolean changed);
}
