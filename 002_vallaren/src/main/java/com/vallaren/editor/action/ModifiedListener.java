/*
 * Receives the document and its new dirty state whenever the modified status changes.
 */
package com.vallaren.editor.action;

public interface ModifiedListener {
  void onModifiedChanged(TextDocument from, boolean dirtyFlag);
}
