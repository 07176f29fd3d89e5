/*
 * Deferred task whose execute passes the stored editor to TextEditor.scrollParentToCaret on the
 * Swing event thread.
 */
package com.vallaren.editor;

final class ChangeHandler extends DeferredTask {
   private final TextEditor editor;

   public void execute() {
      TextEditor.scrollParentToCaret(editor);
   }

   ChangeHandler(TextEditor e, TextEditor editor) {
      super(editor);
      this.editor = e;
   }
}
