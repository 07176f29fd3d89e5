/*
 * Receives a document's undo and redo availability whenever either one changes.
 */
package com.vallaren.editor.action;

public interface StateListener {
  void onUndoStateChanged(TextDocument from, boolean undoStatus);
  void onRedoStateChanged(TextDocument from, boolean redoStatus);
}
