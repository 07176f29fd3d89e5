/*
 * Forwards every editor change, significant or not, to EditorComponent.refresh; attach events are
 * ignored.
 */
package com.vallaren.lexer;

import com.vallaren.editor.EditorListener;
import com.vallaren.editor.TextEditor;

 class EditorStateListener implements EditorListener {

  private final EditorComponent editor;

  EditorStateListener( EditorComponent editor ) {
    this.editor = editor;
  }

  public void onEditorChanged( TextEditor source, boolean significant ) {
    EditorComponent.refresh( editor );
  }

  public void onEditorAttached( TextEditor source ) {
  }

}
