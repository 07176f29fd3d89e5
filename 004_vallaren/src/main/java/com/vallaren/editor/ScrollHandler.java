/*
 * Deferred task whose execute passes the stored editor to TextEditor.clampCaretTo on the Swing
 * event thread.
 */
package com.vallaren.editor;

final class ScrollHandler extends DeferredTask {
   private final TextEditor editor;

   public void execute() {
      TextEditor.clampCaretTo(editor);
   }

   ScrollHandler(TextEditor e, TextEditor editor) {
      super(editor);
      this.editor = e;
   }
}
