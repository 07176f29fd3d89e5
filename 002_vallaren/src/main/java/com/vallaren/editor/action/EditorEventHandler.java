/*
 * Forwards selection changes from a text view to the editor pane's selection-state update; cursor
 * moves are ignored.
 */
package com.vallaren.editor.action;

class EditorEventHandler implements com.vallaren.editor.view.SelectionListener {
  private EditorPane editor;
  
  EditorEventHandler(EditorPane source) {
    editor = source;
  }
  
  public void onCursorMoved(com.vallaren.editor.view.TextView on) {
  }

  public void onSelectionChanged(com.vallaren.editor.view.TextView on, boolean nowSelected) {
    EditorPane.updateSelectionState(editor);
  }
}
