/*
 * Scroll pane whose view is a CodeEditor; the shorter constructors default to 20 rows by 30
 * columns, and some pass a null editor.
 */
package com.vallaren.lexer;

import com.vallaren.editor.view.SimpleEditorScrollPane;

public class EditorBase extends SimpleEditorScrollPane {
   public CodeEditor getEditor() {
      // The cast throws ClassCastException if the viewport holds another component.
      return (CodeEditor)this.getViewport().getView();
   }

   public EditorBase(int rows, int columns) {
      this(null, rows, columns);
   }

   public EditorBase(CodeEditor editor) {
      this(editor, 20, 30);
   }

   public EditorBase(CodeEditor editor, int rows, int columns) {
      super(editor, rows, columns);
   }

   public EditorBase() {
      this(null, 20, 30);
   }

}
